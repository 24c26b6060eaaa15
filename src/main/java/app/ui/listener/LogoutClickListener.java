/*
 * Logout button handler for the settings screen. A tap opens a confirmation dialog through
 * showDialog. Confirm dismisses it, signs out through FirebaseUI and, when that task completes,
 * calls deleteAll on the video DAO and clearAll on the version DAO before hiding the logout
 * button. Cancel only dismisses the dialog. Both inner handlers read commonDialog at click time,
 * so they close whatever dialog the activity holds then.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.cntvall.mvideo.R;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.main.SettingsActivity;

import app.db.dao.LoginDaoImpl;
import kotlin.jvm.internal.Intrinsics;

public final class LogoutClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public LogoutClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingsActivity settingsActivity = this.activity;
        settingsActivity.showDialog("注销", "您确定要注销账号吗?", settingsActivity.getString(R.string.btn_confirm), new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                Dialog dialog = LogoutClickListener.this.activity.commonDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Sign out of every provider (FirebaseUI signs out of Google, Facebook and
                // Firebase), then clear the locally stored login data. The completion listener
                // never reads the task result, so local data is cleared whatever the outcome.
                SettingsActivity currentActivity = LogoutClickListener.this.activity;
                OnCompleteListener<Void> completeListener = new OnCompleteListener<Void>() {

                    @Override
                    public final void onComplete(Task<Void> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        RoomDatabaseUtils.Companion companion = RoomDatabaseUtils.companion;
                        ((LoginDaoImpl) companion.getInstance().getVideoDao()).deleteAll();
                        companion.getInstance().getVersionDao().clearAll();
                        Button button = (Button) LogoutClickListener.this.activity.findViewCached(R.id.btnLogout);
                        Intrinsics.checkNotNullExpressionValue(button, "btnLogout");
                        // 8 is View.GONE, so the button stops taking layout space once the local
                        // data is cleared.
                        button.setVisibility(8);
                    }
                };
                // A Task calls a listener added after it has already finished as well, so local
                // cleanup runs even if sign-out completes at once.
                AuthUI.getInstance().signOut(currentActivity).addOnCompleteListener(completeListener);
            }
        }, this.activity.getString(R.string.btn_cancel), new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                Dialog dialog = LogoutClickListener.this.activity.commonDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
}
