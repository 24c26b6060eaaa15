package com.google.android.gms.ads.rewarded;

/** Stand-in of the Google Mobile Ads SDK (play-services-ads 20.x API; not served): see standin.AdPlaceholder. */
public interface RewardItem {
    int getAmount();
}
