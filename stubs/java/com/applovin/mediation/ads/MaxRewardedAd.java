package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxRewardedAdListener;

/**
 * Stand-in of AppLovin MAX (applovin-sdk 10.2 API; not served): see standin.AdPlaceholder. When
 * the placeholder "video" has run to its end: video completed, user rewarded (amount 1), then
 * hidden.
 */
public class MaxRewardedAd extends MaxFullscreenAd {
    private MaxRewardedAdListener rewardedListener;

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId, activity);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
        this.rewardedListener = listener;
    }

    @Override
    public void showAd() {
        boolean show = isReady();
        super.showAd();
        if (show) {
            rewardedListener.onRewardedVideoStarted(this);
        }
    }

    @Override
    void beforeHidden() {
        rewardedListener.onRewardedVideoCompleted(this);
        rewardedListener.onUserRewarded(this, () -> 1);
    }
}
