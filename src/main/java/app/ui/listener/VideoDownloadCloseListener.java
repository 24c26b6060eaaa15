/*
 * Dismisses the download screen's common dialog on click without finishing the activity. The
 * dismissal sits in onClick after the dispatch call and onNoDoubleClick is empty, so each click
 * reaches it.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import com.obleza.main.VideoDownloadActivity;

import app.base.OnNoDoubleClickListener;
import app.util.CommonUtils;

public final class VideoDownloadCloseListener implements OnNoDoubleClickListener {
    
    
    public VideoDownloadCloseListener(VideoDownloadActivity videoDownloadActivity) {
        activity = videoDownloadActivity;
    }
    @Override
    public void onClick(View view) {
        CommonUtils.dispatchNoDoubleClick(this, view);
        VideoDownloadActivity videoDownloadActivity = activity;
        int i = VideoDownloadActivity.DEFAULT_INDEX;
        // A null dialog means there is nothing to close.
        Dialog dialog = videoDownloadActivity.commonDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    @Override
    public void onNoDoubleClick(View view) {
    }
    public final VideoDownloadActivity activity;
}
