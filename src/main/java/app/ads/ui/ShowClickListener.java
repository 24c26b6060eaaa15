/*
 * Forwards each click to the callback's onComplete, ignoring the clicked view; a null callback
 * makes the click a no-op.
 */
package app.ads.ui;

import android.view.View;

import app.ads.callback.AdCallback;

public final class ShowClickListener implements View.OnClickListener {
    public final AdCallback callback;

    public ShowClickListener(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        if (callback != null) {
            callback.onComplete();
        }
    }
}
