package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

import standin.AdPlaceholder;

/**
 * Stand-in (not a class of the real SDK): the common part of the MAX interstitial and rewarded
 * stand-ins. loadAd() makes the ad ready on the main looper (or fails with -5603, an invalid ad
 * unit, for an empty unit id); showAd() covers the activity: displayed, a tap is a click, hidden
 * when the placeholder ends; showing an ad that is not ready fails with -23.
 */
abstract class MaxFullscreenAd implements MaxAd {
    private final String adUnitId;
    private final Activity activity;
    MaxAdListener listener;
    private boolean ready;
    private boolean destroyed;

    MaxFullscreenAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd() {
        AdPlaceholder.MAIN.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (AdPlaceholder.validUnit(adUnitId)) {
                ready = true;
                listener.onAdLoaded(this);
            } else {
                listener.onAdLoadFailed(adUnitId, -5603);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            listener.onAdDisplayFailed(this, -23);
            return;
        }
        ready = false;
        listener.onAdDisplayed(this);
        AdPlaceholder.fullScreen(activity, "AppLovin MAX ad (stand-in)", () -> listener.onAdClicked(this), () -> {
            beforeHidden();
            listener.onAdHidden(this);
        });
    }

    void beforeHidden() {}

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
