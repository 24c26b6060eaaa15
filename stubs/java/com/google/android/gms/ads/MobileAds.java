package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

import standin.AdPlaceholder;

/** Stand-in of the Google Mobile Ads SDK (play-services-ads 20.x API; not served): see standin.AdPlaceholder. */
public final class MobileAds {
    public static boolean appMuted;

    private MobileAds() {}

    /** Completes at once (on the main looper) with one ready adapter, the stand-in itself. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = () -> Collections.singletonMap(MobileAds.class.getName(),
                (AdapterStatus) () -> "stand-in, ready");
        AdPlaceholder.MAIN.post(() -> listener.onInitializationComplete(status));
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }
}
