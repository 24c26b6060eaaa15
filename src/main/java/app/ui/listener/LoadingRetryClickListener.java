/*
 * Retry handler for the video download screen: it closes the current dialog, puts the loading view
 * into its loading state and, after a delay, asks the presenter to fetch the video detail again
 * with a new VideoDetailCallback.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import com.cntvall.mvideo.R;
import com.obleza.common.widget.LoadingView;
import com.obleza.main.VideoDownloadActivity;

public final class LoadingRetryClickListener implements View.OnClickListener {
    public final VideoDownloadActivity activity;

    public LoadingRetryClickListener(VideoDownloadActivity videoDownloadActivity) {
        this.activity = videoDownloadActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Dialog dialog = this.activity.commonDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        ((LoadingView) this.activity.findViewCached(R.id.loadingView)).showLoading();
        ((LoadingView) this.activity.findViewCached(R.id.loadingView)).postDelayed(new Runnable() {

            // postDelayed takes milliseconds, so the fetch starts one second after the click while
            // the loading state is shown.
            public final void run() {
                LoadingRetryClickListener.this.activity.getPresenter().fetchVideoDetail(new VideoDetailCallback(LoadingRetryClickListener.this.activity));
            }
        }, 1000);
    }
}
