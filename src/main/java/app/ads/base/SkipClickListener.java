/*
 * Click handler that startSkipCountdown attaches near the end of the countdown. It gives the
 * owner's callback onComplete, disposes the countdown and then cancels all of the owner's timers.
 */
package app.ads.base;

import android.view.View;

import app.ads.callback.AdCallback;

import io.reactivex.disposables.Disposable;

public final class SkipClickListener implements View.OnClickListener {
    public final AdController owner;

    @Override
    public final void onClick(View view) {
        AdCallback callback = this.owner.callback;
        if (callback != null) {
            callback.onComplete();
        }

        Disposable disposable = this.owner.countdownDisposable;
        if (disposable != null) {
            disposable.dispose();
        }

        this.owner.cancelTimers();
    }

    public SkipClickListener(AdController owner) {
        this.owner = owner;
    }
}
