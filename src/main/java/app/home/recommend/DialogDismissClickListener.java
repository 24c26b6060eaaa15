/*
 * Closes the host fragment's confirmation dialog when the bound view is clicked, and does nothing
 * if no dialog is currently held.
 */
package app.home.recommend;

import android.app.Dialog;
import android.view.View;

import com.obleza.main.fragment.HomeTabOtherFragment;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final HomeTabOtherFragment fragment;

    public DialogDismissClickListener(HomeTabOtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = fragment.confirmDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
