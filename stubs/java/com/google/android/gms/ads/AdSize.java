package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in of the Google Mobile Ads SDK (play-services-ads 20.x API; not served): see standin.AdPlaceholder. */
public final class AdSize {
    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Width in dp as given; height 50 dp, the smallest anchored banner. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
