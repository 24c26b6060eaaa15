package com.google.android.gms.ads;

/** Stand-in of the Google Mobile Ads SDK (play-services-ads 20.x API; not served): see standin.AdPlaceholder. */
public abstract class AdListener {
    public void onAdClicked() {}

    public void onAdClosed() {}

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdImpression() {}

    public void onAdLoaded() {}
}
