/*
 * Click handler that closes the video download screen's shared commonDialog when the bound view is
 * tapped, and does nothing when no dialog is set.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import com.obleza.main.VideoDownloadActivity;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final VideoDownloadActivity activity;

    public DismissDialogClickListener(VideoDownloadActivity videoDownloadActivity) {
        this.activity = videoDownloadActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The field is read at click time, so the dismissed dialog is whichever one the activity
        // holds then.
        Dialog dialog = this.activity.commonDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
