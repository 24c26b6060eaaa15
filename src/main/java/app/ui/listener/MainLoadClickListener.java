/*
 * Retry handler for the main screen. A click shows loading and, one second later, reloads either
 * the home data or the view model request, chosen by reloadHome. The delayed work runs only if
 * loadingView exists to post it and the activity is not finishing or destroyed by then.
 */
package app.ui.listener;

import android.view.View;

import com.cntvall.mvideo.R;
import com.obleza.common.widget.LoadingView;
import com.obleza.main.MainActivity;

public final class MainLoadClickListener implements View.OnClickListener {
    /**
     * true selects loadHomeData; false issues getViewModel().request with a HomeSelectHandler and
     * a KeywordHandler built on the same activity.
     */
    public final boolean reloadHome;
    public final MainActivity activity;

    public static final class DelayedLoadRunnable implements Runnable {
        public final MainLoadClickListener listener;

        public DelayedLoadRunnable(MainLoadClickListener mainLoadClickListener) {
            this.listener = mainLoadClickListener;
        }

        @Override
        public final void run() {
            if (!this.listener.activity.isFinishingOrDestroyed()) {
                MainLoadClickListener mainLoadClickListener = this.listener;
                if (mainLoadClickListener.reloadHome) {
                    mainLoadClickListener.activity.loadHomeData();
                    return;
                }
                MainActivity mainActivity = mainLoadClickListener.activity;
                mainActivity.getViewModel().request(new HomeSelectHandler(mainActivity), new KeywordHandler(mainActivity));
            }
        }
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        mainActivity.showLoading();
        LoadingView loadingView = (LoadingView) this.activity.findViewCached(R.id.loadingView);
        if (loadingView != null) {
            // If loadingView is missing, nothing is posted, so no reload is scheduled after
            // showLoading.
            loadingView.postDelayed(new DelayedLoadRunnable(this), 1000);
        }
    }

    public MainLoadClickListener(MainActivity mainActivity, boolean z) {
        this.activity = mainActivity;
        this.reloadHome = z;
    }
}
