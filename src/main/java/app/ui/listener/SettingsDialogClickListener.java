/*
 * Closes the download screen's common dialog and opens the settings screen. Both steps run in
 * onClick after the dispatch call, and onNoDoubleClick is empty, so they happen on every click
 * whatever the dispatch does.
 */
package app.ui.listener;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obleza.main.SettingsActivity;
import com.obleza.main.VideoDownloadActivity;

import app.base.OnNoDoubleClickListener;
import app.util.CommonUtils;

public final class SettingsDialogClickListener implements OnNoDoubleClickListener {
    @Override
    public void onNoDoubleClick(View view) {
    }
    @Override
    public void onClick(View view) {
        Intent intent;
        CommonUtils.dispatchNoDoubleClick(this, view);
        VideoDownloadActivity videoDownloadActivity = activity;
        int i = VideoDownloadActivity.DEFAULT_INDEX;
        // With no dialog, the dismissal is skipped and settings still open.
        Dialog dialog = videoDownloadActivity.commonDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }
    
    public SettingsDialogClickListener(VideoDownloadActivity videoDownloadActivity) {
        activity = videoDownloadActivity;
    }
    public final VideoDownloadActivity activity;
}
