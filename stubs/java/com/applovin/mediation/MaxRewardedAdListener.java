package com.applovin.mediation;

/** Stand-in of AppLovin MAX (applovin-sdk 10.2 API, int error codes; not served): see standin.AdPlaceholder. */
public interface MaxRewardedAdListener extends MaxAdListener {
    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
