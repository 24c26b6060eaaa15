/*
 * Dismisses the unlock screen's common dialog when clicked; if no dialog is held, the click does
 * nothing.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import com.obleza.main.UnlockMoreActivity;

public final class UnlockDismissClickListener implements View.OnClickListener {
    public final UnlockMoreActivity activity;

    public UnlockDismissClickListener(UnlockMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = this.activity.commonDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
