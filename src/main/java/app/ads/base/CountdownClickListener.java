/*
 * Click handler on the countdown label that ends the ad early: it reports onComplete to the
 * owner's callback, disposes the countdown and then cancels every timer on the owner.
 */
package app.ads.base;

import android.view.View;

import app.ads.callback.AdCallback;

import io.reactivex.disposables.Disposable;

public final class CountdownClickListener implements View.OnClickListener {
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

    public CountdownClickListener(AdController owner) {
        this.owner = owner;
    }
}
