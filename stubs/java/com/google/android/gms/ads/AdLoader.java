package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import standin.AdPlaceholder;

/**
 * Stand-in of the Google Mobile Ads SDK (play-services-ads 20.x API; not served): see
 * standin.AdPlaceholder. A load delivers one native ad with a fixed headline and body.
 */
public final class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    AdLoader(String adUnitId, NativeAd.OnNativeAdLoadedListener nativeListener, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.nativeListener = nativeListener;
        this.adListener = adListener;
    }

    /**
     * The request is ignored here, along with any targeting in it; the real SDK sends it with the
     * load.
     */
    public void loadAd(AdRequest request) {
        AdPlaceholder.MAIN.post(() -> {
            if (AdPlaceholder.validUnit(adUnitId)) {
                nativeListener.onNativeAdLoaded(new NativeAd("Native ad (stand-in)", "A placeholder in place of an ad", adListener));
            } else {
                adListener.onAdFailedToLoad(LoadAdError.invalidRequest());
            }
        });
    }

    public static final class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener = new AdListener() {};

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * Options are ignored here; the real SDK applies them to how the native ad's assets are
         * loaded and shown.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, nativeListener, adListener);
        }
    }
}
