/*
 * Click handler for UnlockMoreActivity that dismisses the activity's commonDialog, read at click
 * time, when one is set.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import com.obleza.main.UnlockMoreActivity;

public final class UnlockMoreDismissClickListener implements View.OnClickListener {
    public final UnlockMoreActivity activity;

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.activity.commonDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public UnlockMoreDismissClickListener(UnlockMoreActivity unlockMoreActivity) {
        this.activity = unlockMoreActivity;
    }
}
