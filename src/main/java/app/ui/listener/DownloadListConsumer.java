package app.ui.listener;

import com.cntvall.mvideo.R;
import com.obleza.common.widget.LoadingView;
import com.obleza.main.DownloadRunningActivity;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Fills the running-downloads list. It is skipped entirely while isFinishingOrDestroyed() is true.
 */
public final class DownloadListConsumer<T> implements io.reactivex.functions.Consumer {
    public DownloadListConsumer(DownloadRunningActivity downloadRunningActivity) {
        activity = downloadRunningActivity;
    }
    @Override
    public void accept(Object obj) {
        Collection collection = (ArrayList) obj;
        boolean empty = true;
        if (!activity.isFinishingOrDestroyed()) {
            if (collection != null && !collection.isEmpty()) {
                empty = false;
            }
            // For a null or empty list, hideAll clears the spinner and the error text is then
            // shown on the same view. A non-empty list replaces the adapter data.
            if (empty) {
                ((LoadingView) activity.findCachedView(R.id.loadingView)).hideAll();
                LoadingView loadingView = (LoadingView) activity.findCachedView(R.id.loadingView);
                if (loadingView != null) {
                    loadingView.showError("尚未有下载内容！");
                }
            } else {
                activity.getAdapter().setList(collection);
                ((LoadingView) activity.findCachedView(R.id.loadingView)).hideAll();
            }
        }
    }
    public final DownloadRunningActivity activity;
}
