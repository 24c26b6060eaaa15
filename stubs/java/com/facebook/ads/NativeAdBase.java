package com.facebook.ads;

/** Stand-in of Meta Audience Network (audience-network-sdk 6.x API; not served): see standin.AdPlaceholder. */
public abstract class NativeAdBase extends StandInAd {
    NativeAdListener listener;

    NativeAdBase(String placementId) {
        super(placementId);
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    /**
     * Only onAdLoaded or onError follow here; onMediaDownloaded, which the real SDK calls once the
     * media is cached, is never called.
     */
    public void loadAd(NativeLoadAdConfig config) {
        load(listener);
    }

    public interface NativeLoadAdConfig {}

    public class NativeAdLoadConfigBuilder {
        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener adListener) {
            listener = adListener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig() {};
        }
    }
}
