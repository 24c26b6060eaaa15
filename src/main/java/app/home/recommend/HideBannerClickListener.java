/*
 * Hides the owner fragment's notice banner on click. Raw clicks go through
 * CommonUtils.dispatchNoDoubleClick, which decides whether onNoDoubleClick runs.
 */
package app.home.recommend;

import android.view.View;
import android.widget.RelativeLayout;

import app.util.CommonUtils;
import app.base.OnNoDoubleClickListener;

public final class HideBannerClickListener implements OnNoDoubleClickListener {

    public final RecommendFragment owner;

    public HideBannerClickListener(RecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.dispatchNoDoubleClick(this, view);
    }

    @Override
    public void onNoDoubleClick(View view) {
        RelativeLayout relativeLayout = owner.noticeLayout;
        // The notice layout may not exist, and then the click simply hides nothing.
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.GONE);
        }
    }
}
