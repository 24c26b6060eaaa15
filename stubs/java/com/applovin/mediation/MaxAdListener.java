package com.applovin.mediation;

/** Stand-in of AppLovin MAX (applovin-sdk 10.2 API, int error codes; not served): see standin.AdPlaceholder. */
public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdLoadFailed(String adUnitId, int errorCode);

    void onAdDisplayFailed(MaxAd ad, int errorCode);
}
