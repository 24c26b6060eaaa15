/*
 * Listener for the running-downloads screen whose overridden onClick dismisses the activity's
 * commonDialog when one is set. onNoDoubleClick has an empty body, so all the work is in onClick.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import com.obleza.main.DownloadRunningActivity;

import app.base.OnNoDoubleClickListener;

public final class DownloadRunningDialogListener implements OnNoDoubleClickListener {
    public final DownloadRunningActivity activity;

    @Override
    public void onNoDoubleClick(View view) {
    }

    public DownloadRunningDialogListener(DownloadRunningActivity downloadRunningActivity) {
        this.activity = downloadRunningActivity;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = this.activity.commonDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
