package com.google.android.gms.ads.initialization;

/** Stand-in of the Google Mobile Ads SDK (play-services-ads 20.x API; not served): see standin.AdPlaceholder. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
