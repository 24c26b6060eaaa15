package com.google.android.gms.ads;

import android.app.Activity;

import standin.AdPlaceholder;

/**
 * Stand-in (not a class of the real SDK): the common part of the app-open, interstitial and
 * rewarded stand-ins. load() delivers an ad on the main looper (or fails for an empty unit id);
 * show() covers the activity with a placeholder (shown, then dismissed when it ends; a second
 * show fails, as a used full-screen ad does).
 */
public abstract class FullScreenAd {
    private FullScreenContentCallback contentCallback;
    private boolean shown;

    protected static <T extends FullScreenAd> void deliver(String unitId, T ad, AdLoadCallback<T> callback) {
        AdPlaceholder.MAIN.post(() -> {
            if (AdPlaceholder.validUnit(unitId)) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(LoadAdError.invalidRequest());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        contentCallback = callback;
    }

    protected void present(Activity activity, String text, Runnable beforeDismiss) {
        FullScreenContentCallback cb = contentCallback;
        if (shown) {
            if (cb != null) {
                cb.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown"));
            }
            return;
        }
        shown = true;
        if (cb != null) {
            cb.onAdShowedFullScreenContent();
        }
        AdPlaceholder.fullScreen(activity, text, () -> {}, () -> {
            if (beforeDismiss != null) {
                beforeDismiss.run();
            }
            if (contentCallback != null) {
                contentCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}
