package com.facebook.ads;

import android.content.Context;

import standin.AdPlaceholder;

/**
 * Stand-in of Meta Audience Network (audience-network-sdk 6.x API; not served): see
 * standin.AdPlaceholder. show() covers the resumed activity (AudienceNetworkAds.initialize);
 * when the placeholder "video" has run to its end, onRewardedVideoCompleted then
 * onRewardedVideoClosed.
 */
public class RewardedVideoAd extends StandInAd {
    RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        load(listener);
    }

    public RewardedVideoAdShowConfigBuilder buildShowAdConfig() {
        return new RewardedVideoAdShowConfigBuilder();
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        listener.onLoggingImpression(this);
        AdPlaceholder.fullScreen(AudienceNetworkAds.current, "Audience Network rewarded video (stand-in)",
                () -> listener.onAdClicked(this), () -> {
                    listener.onRewardedVideoCompleted();
                    listener.onRewardedVideoClosed();
                });
        return true;
    }

    public boolean show(RewardedVideoShowAdConfig config) {
        return show();
    }

    public interface RewardedVideoLoadAdConfig {}

    public interface RewardedVideoShowAdConfig {}

    public class RewardedVideoAdLoadConfigBuilder {
        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener adListener) {
            listener = adListener;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig() {};
        }
    }

    public static class RewardedVideoAdShowConfigBuilder {
        /**
         * The orientation is ignored here; the real SDK uses it for the screen the video is shown
         * on.
         */
        public RewardedVideoAdShowConfigBuilder withAppOrientation(int orientation) {
            return this;
        }

        public RewardedVideoShowAdConfig build() {
            return new RewardedVideoShowAdConfig() {};
        }
    }
}
