/*
 * Calls the callback's onComplete on each click; with a null callback a click does nothing.
 */
package app.ads.ui;

import android.view.View;

import app.ads.callback.AdCallback;

public final class ButtonClickListener implements View.OnClickListener {
    public final AdCallback callback;

    public ButtonClickListener(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        if (callback != null) callback.onComplete();
    }
}
