/*
 * Finishes the video download activity when a dialog it listens to is dismissed while loaded is
 * still false. Once loaded is true, dismissal leaves the screen open.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.obleza.main.VideoDownloadActivity;

public final class VideoDownloadDismissListener implements DialogInterface.OnDismissListener {
    public VideoDownloadDismissListener(VideoDownloadActivity videoDownloadActivity) {
        activity = videoDownloadActivity;
    }
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        VideoDownloadActivity videoDownloadActivity = activity;
        if (!videoDownloadActivity.loaded) {
            videoDownloadActivity.finish();
        }
    }
    public final VideoDownloadActivity activity;
}
