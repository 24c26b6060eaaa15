/*
 * Closes the video download screen on click: the activity's shared common dialog is dismissed
 * first if one exists, and the activity is then finished.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import com.obleza.main.VideoDownloadActivity;

public final class DismissAndFinishListener implements View.OnClickListener {
    public DismissAndFinishListener(VideoDownloadActivity videoDownloadActivity) {
        activity = videoDownloadActivity;
    }
    @Override
    public final void onClick(View view) {
        VideoDownloadActivity videoDownloadActivity = activity;
        int i = VideoDownloadActivity.DEFAULT_INDEX;
        // commonDialog may be null when none was built, so dismissal is skipped and only the
        // finish runs.
        Dialog dialog = videoDownloadActivity.commonDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.finish();
    }
    public final VideoDownloadActivity activity;
}
