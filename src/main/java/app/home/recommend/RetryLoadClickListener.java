/*
 * Retry action for the category fragment: it dismisses the confirmation dialog if one is held,
 * shows the loading view, and calls loadCategories one second later.
 */
package app.home.recommend;

import android.app.Dialog;
import android.view.View;

import com.cntvall.mvideo.R;
import com.obleza.common.widget.LoadingView;
import com.obleza.main.fragment.HomeTabOtherFragment;

public final class RetryLoadClickListener implements View.OnClickListener {
    public final HomeTabOtherFragment fragment;

    public RetryLoadClickListener(HomeTabOtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = fragment.confirmDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        LoadingView loadingView = (LoadingView) fragment.findCachedView(R.id.loadingView);
        loadingView.showLoading();
        LoadingView loadingView2 = (LoadingView) fragment.findCachedView(R.id.loadingView);
        // Posting on the view runs loadCategories on the main thread after 1000 ms, while the
        // loading view is already showing.
        loadingView2.postDelayed(new Runnable() {
            @Override
            public final void run() {
                fragment.loadCategories();
            }
        }, 1000L);
    }
}
