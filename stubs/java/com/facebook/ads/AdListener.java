package com.facebook.ads;

/** Stand-in of Meta Audience Network (audience-network-sdk 6.x API; not served): see standin.AdPlaceholder. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
