/*
 * Dialog button handler for the running-downloads screen that dismisses the activity's
 * commonDialog, if any, and then starts SettingsActivity.
 */
package app.ui.listener;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obleza.main.DownloadRunningActivity;
import com.obleza.main.SettingsActivity;

public final class OpenSettingsClickListener implements View.OnClickListener {
    public final DownloadRunningActivity activity;

    public OpenSettingsClickListener(DownloadRunningActivity downloadRunningActivity) {
        this.activity = downloadRunningActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Dialog dialog = this.activity.commonDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The dialog is dismissed first, so it is already closed when the settings screen opens on
        // top.
        Intent intent = new Intent(this.activity, SettingsActivity.class);
        this.activity.startActivity(intent);
    }
}
