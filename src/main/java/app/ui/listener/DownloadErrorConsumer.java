/*
 * RxJava error consumer for loading the download list: when the load fails and the activity is
 * still alive, it switches the cached loading view from its current state to a fixed error
 * message.
 */
package app.ui.listener;

import com.cntvall.mvideo.R;
import com.obleza.common.widget.LoadingView;
import com.obleza.main.DownloadRunningActivity;

import io.reactivex.functions.Consumer;

/**
 * Handles a failed download-list load. The view changes happen only when the activity reports
 * isFinishingOrDestroyed() as false.
 */
public final class DownloadErrorConsumer<T> implements Consumer<Throwable> {
    public final DownloadRunningActivity activity;

    public DownloadErrorConsumer(DownloadRunningActivity downloadRunningActivity) {
        this.activity = downloadRunningActivity;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Throwable th) {
        if (!this.activity.isFinishingOrDestroyed()) {
            // findCachedView may return null; the check then turns the whole update into a no-op
            // instead of a crash.
            LoadingView loadingView = (LoadingView) this.activity.findCachedView(R.id.loadingView);
            if (loadingView != null) {
                // hideAll runs before showError, and the Throwable is never inspected, logged or
                // shown.
                loadingView.hideAll();
                loadingView.showError("尚未有下载内容！");
            }
        }
    }
}
