/*
 * Retry action for the recommend screen: it shows the loading view at once, then reloads the
 * fragment's data 500 ms later.
 */
package app.home.recommend;

import android.view.View;

import com.cntvall.mvideo.R;
import com.obleza.common.widget.LoadingView;

public final class LoadingRetryClickListener implements View.OnClickListener {

    public final RecommendFragment host;

    public LoadingRetryClickListener(RecommendFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        ((LoadingView) host.findCachedView(R.id.loadingView)).showLoading();
        ((LoadingView) host.findCachedView(R.id.loadingView)).postDelayed(new Runnable() {
            @Override
            public final void run() {
                // The fragment can be closed during the delay, so loadData is skipped if the
                // activity is no longer available.
                if (!host.isActivityAvailable()) {
                    return;
                }
                host.loadData();
            }
        }, 500L);
    }
}
