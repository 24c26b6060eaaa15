/*
 * Retry action for the unlock screen: it dismisses the common dialog if one is held, shows the
 * loading view, and reloads the unlock list one second later.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import com.cntvall.mvideo.R;
import com.obleza.common.widget.LoadingView;
import com.obleza.main.UnlockMoreActivity;

public final class UnlockLoadingClickListener implements View.OnClickListener {
    public final UnlockMoreActivity activity;

    public UnlockLoadingClickListener(UnlockMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UnlockMoreActivity activity = this.activity;
        Dialog dialog = activity.commonDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        LoadingView loadingView = (LoadingView) activity.findCachedView(R.id.loadingView);
        loadingView.showLoading();
        LoadingView loadingView2 = (LoadingView) this.activity.findCachedView(R.id.loadingView);
        loadingView2.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // The activity may finish or be destroyed during the 1000 ms wait, and either
                // state skips loadUnlockList so no request starts for a closed screen.
                if (UnlockLoadingClickListener.this.activity.isFinishing() || UnlockLoadingClickListener.this.activity.isDestroyed()) {
                    return;
                }
                UnlockLoadingClickListener.this.activity.loadUnlockList();
            }
        }, 1000L);
    }
}
