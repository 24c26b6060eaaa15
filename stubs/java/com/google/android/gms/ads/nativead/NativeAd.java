package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdListener;

/** Stand-in of the Google Mobile Ads SDK (play-services-ads 20.x API; not served): see standin.AdPlaceholder. */
public class NativeAd {
    private final String headline;
    private final String body;
    final AdListener listener;
    boolean destroyed;

    /**
     * Public only in this stub; real native ads come from the SDK loader.
     */
    public NativeAd(String headline, String body, AdListener listener) {
        this.headline = headline;
        this.body = body;
        this.listener = listener;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public void destroy() {
        destroyed = true;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
