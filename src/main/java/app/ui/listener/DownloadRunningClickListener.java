/*
 * Handles a click on the running-downloads screen by calling the static
 * DownloadRunningActivity.toggleEditMode with the held activity.
 */
package app.ui.listener;

import android.view.View;

import com.obleza.main.DownloadRunningActivity;

import java.util.Collection;

/**
 * Toggles edit mode only when isFinishingOrDestroyed() is false and the adapter holds at least one item.
 */
public final class DownloadRunningClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        Collection data = this.activity.getAdapter().getData();
        // Null adapter data counts as empty, the same as an empty collection, so the click is
        // ignored either way.
        boolean empty = true;
        if (data != null) {
            if (!data.isEmpty()) {
                empty = false;
            }
        }
        if (empty) {
            return;
        }
        DownloadRunningActivity.toggleEditMode(activity);
    }
    public DownloadRunningClickListener(DownloadRunningActivity downloadRunningActivity) {
        activity = downloadRunningActivity;
    }
    public final DownloadRunningActivity activity;
}
