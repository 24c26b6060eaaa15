package app.ui.listener;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import com.cntvall.mvideo.R;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.main.SettingsActivity;

import java.util.Objects;

import app.db.dao.LoginDaoImpl;
import kotlin.jvm.internal.Intrinsics;
import n.g.b.e.b.a.a;
import n.g.b.e.g.a.tk1;

/**
 * Settings logout button. It asks for confirmation first; only the confirm button signs out and
 * clears local login data.
 */
public final class LogoutClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public LogoutClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingsActivity settingsActivity = this.activity;
        // The title and message strings are shown to the user as they stand. The cancel button
        // only closes the dialog.
        settingsActivity.showDialog("注销", "您确定要注销账号吗?", settingsActivity.getString(R.string.btn_confirm), new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                Dialog dialog = LogoutClickListener.this.activity.commonDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Sign out of every provider, then clear the locally stored login data
                n.f.a.a.e authHelper = n.f.a.a.e.a();
                SettingsActivity currentActivity = LogoutClickListener.this.activity;
                n.g.b.e.d.k.b apiHolder = n.f.a.a.g.x(currentActivity);
                n.g.b.e.b.a.d.d signInApi = a.g;
                n.g.b.e.d.k.c apiClient = apiHolder.g_3;
                Objects.requireNonNull((n.g.b.e.g.d.h) signInApi);
                n.g.b.b.j2.h0.o(apiClient, "client must not be null");
                n.g.b.e.l.g clientTask = n.g.b.e.d.l.r_2.a(apiClient.b(new n.g.b.e.g.d.k(apiClient))).g(new n.f.a.a.c(authHelper));
                // Exactly two tasks are combined. Index 0 is built from GoogleSignInOptions.p and
                // index 1 is clientTask; both slots are filled before tk1.g is called.
                n.g.b.e.l.g[] tasks = new n.g.b.e.l.g[2];
                if (n.f.a.a.k.b.f.b) {
                    // Runs only when n.f.a.a.k.b.f.b is set. It clears the LoginManager state and
                    // writes express_login_allowed as false, which apply() saves asynchronously.
                    LoginManager loginManager = LoginManager.a();
                    Objects.requireNonNull(loginManager);
                    n.e.a.g(null);
                    n.e.r_2.b(null);
                    SharedPreferences.Editor edit = loginManager.a_4.edit();
                    edit.putBoolean("express_login_allowed", false);
                    edit.apply();
                }
                tasks[0] = n.g.b.b.j2.h0.P(currentActivity, GoogleSignInOptions.p).d();
                tasks[1] = clientTask;
                // The completion listener never reads the task result. Local data is therefore
                // cleared whatever the sign-out outcome.
                n.g.b.e.l.g signOutTask = tk1.g(tasks).g(new n.f.a.a.d(authHelper));
                n.g.b.e.l.c<Void> completeListener = new n.g.b.e.l.c<Void>() {

                    @Override
                    public final void a(n.g.b.e.l.g<Void> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // Login rows and version rows are deleted only after the combined task
                        // completes. The logout button is then hidden (8 is View.GONE).
                        RoomDatabaseUtils.Companion companion = RoomDatabaseUtils.companion;
                        ((LoginDaoImpl) companion.getInstance().getVideoDao()).deleteAll();
                        companion.getInstance().getVersionDao().deleteAll();
                        Button button = (Button) LogoutClickListener.this.activity.findCachedView(R.id.btnLogout);
                        Intrinsics.checkNotNullExpressionValue(button, "btnLogout");
                        button.setVisibility(8);
                    }
                };
                n.g.b.e.l.d0 taskImpl = (n.g.b.e.l.d0) signOutTask;
                Objects.requireNonNull(taskImpl);
                // The cast requires signOutTask to be an n.g.b.e.l.d0 instance; any other type
                // throws ClassCastException before the listener is added.
                taskImpl.b(n.g.b.e.l.i.a, completeListener);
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
