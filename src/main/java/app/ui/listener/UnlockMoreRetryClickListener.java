/*
 * Retry handler for UnlockMoreActivity: it closes the current dialog, puts the loading view into
 * its loading state and, one second later, repeats requestCheckIn with the LoginEntity given at
 * construction.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import com.cntvall.mvideo.R;
import com.obleza.common.widget.LoadingView;
import com.obleza.db.entity.LoginEntity;
import com.obleza.main.UnlockMoreActivity;

public final class UnlockMoreRetryClickListener implements View.OnClickListener {
    public final UnlockMoreActivity activity;
    public final LoginEntity entity;

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.activity.commonDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        ((LoadingView) this.activity.findCachedView(R.id.loadingView)).showLoading();
        ((LoadingView) this.activity.findCachedView(R.id.loadingView)).postDelayed((Runnable) (new Runnable() {
            public final void run() {
                // The task runs after the click has returned, so it checks again that the activity
                // is neither finishing nor destroyed; if it is, the retry is dropped and the
                // loading view is left as it is.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.requestCheckIn(entity);
                }
            }
        }), 1000L);
    }

    public UnlockMoreRetryClickListener(UnlockMoreActivity unlockMoreActivity, LoginEntity loginEntity) {
        this.activity = unlockMoreActivity;
        this.entity = loginEntity;
    }
}
