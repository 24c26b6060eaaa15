package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

import standin.AdPlaceholder;

/**
 * Stand-in of Meta Audience Network (audience-network-sdk 6.x API; not served): see
 * standin.AdPlaceholder. show() covers the resumed activity (AudienceNetworkAds.initialize):
 * displayed, a tap is a click, dismissed when the placeholder ends.
 */
public class InterstitialAd extends StandInAd {
    InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        load(listener);
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        AdPlaceholder.fullScreen(AudienceNetworkAds.current, "Audience Network interstitial (stand-in)",
                () -> listener.onAdClicked(this), () -> listener.onInterstitialDismissed(this));
        return true;
    }

    public interface InterstitialLoadAdConfig {}

    public class InterstitialAdLoadConfigBuilder {
        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener adListener) {
            listener = adListener;
            return this;
        }

        /**
         * Cache flags are ignored here, so nothing is fetched ahead of show(); the real SDK caches
         * the flagged assets while the ad loads.
         */
        public InterstitialAdLoadConfigBuilder withCacheFlags(EnumSet<CacheFlag> flags) {
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig() {};
        }
    }
}
