package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Stand-in of the Google Mobile Ads SDK (play-services-ads 20.x API; not served): see
 * standin.AdPlaceholder. The reward (amount 1) is earned when the placeholder has run to its end,
 * just before it is dismissed.
 */
public class RewardedAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        deliver(adUnitId, new RewardedAd(), callback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(activity, "Rewarded ad (stand-in)", () -> listener.onUserEarnedReward(() -> 1));
    }
}
