package com.google.android.gms.ads;

/** Stand-in of the Google Mobile Ads SDK (play-services-ads 20.x API; not served): see standin.AdPlaceholder. */
public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
