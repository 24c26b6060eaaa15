/*
 * Loads a Facebook rewarded video in show and plays it from checkActivityAlive in portrait
 * orientation. show builds the ad on the application context with a listener that sets isLoaded
 * and turns SDK events, including video completion and close, into AdCallback calls.
 * checkActivityAlive then checks that the ad exists, has loaded and is still valid before showing
 * it. Every failure in the display step, whether thrown or found by a check, is reported as error
 * 14, and cancelTimers destroys the ad.
 */
package app.ads.facebook;

import android.app.Activity;
import android.content.res.Configuration;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import app.ads.AdFactory;
import app.ads.base.AdController;
import app.ads.callback.AdCallback;
import app.ads.model.AdvertiserInfo;

public final class FacebookRewardedAd extends AdController {

    /**
     * Replaced on every show call; the display step reads whichever instance was created last.
     */
    public RewardedVideoAd rewardedVideoAd;

    @Override
    public void cancelTimers() {
        super.cancelTimers();
        if(rewardedVideoAd != null)
            rewardedVideoAd.destroy();
    }

    @Override
    public void show(Activity activity, AdvertiserInfo adInfo, AdCallback callback) {
        super.show(activity, adInfo, callback);
        rewardedVideoAd = new RewardedVideoAd(AdFactory.appContext, placementId);
        RewardedVideoAdListener listener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                int errorCode = -9999;
                if(adError != null)
                    errorCode = adError.getErrorCode();
                // As in the other controllers, the raw SDK code is reported, with -9999 when the
                // AdError is null.
                loadAd(adInfo,errorCode);
                cancelTimeout();
                AdCallback adCallback = FacebookRewardedAd.this.callback;
                if(adCallback != null)
                    adCallback.onError(errorCode);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                cancelTimeout();
                isLoaded = true;
                AdCallback adCallback = FacebookRewardedAd.this.callback;
                if(adCallback != null)
                    adCallback.onEvent(ad);
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdCallback adCallback = FacebookRewardedAd.this.callback;
                if(adCallback != null)
                    adCallback.onLoad();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            // Video completion is passed on as onProgress(10), and closing the video is passed on
            // as onComplete.
            @Override
            public void onRewardedVideoCompleted() {
                AdCallback adCallback = FacebookRewardedAd.this.callback;
                if(adCallback != null)
                    adCallback.onProgress(10);
            }

            @Override
            public void onRewardedVideoClosed() {
                AdCallback adCallback = FacebookRewardedAd.this.callback;
                if(adCallback != null)
                    adCallback.onComplete();
            }
        };
        // The listener is built first and attached through the load config; a null builder leaves
        // config null, and loadAd is still called with that value.
        RewardedVideoAd.RewardedVideoAdLoadConfigBuilder builder = rewardedVideoAd.buildLoadAdConfig();
        RewardedVideoAd.RewardedVideoLoadAdConfig config = null;
        if(builder != null)
            builder = builder.withAdListener(listener);
        if(builder != null)
            config = builder.build();
        if(rewardedVideoAd != null)
            rewardedVideoAd.loadAd(config);
    }

    @Override
    public void checkActivityAlive(Activity activity) {
        // The activity is only handed to super; unlike the interstitial, no activity check happens
        // here.
        super.checkActivityAlive(activity);
        try {
            // The three checks are separate but all report 14: no ad yet, ad not loaded, or ad
            // invalidated.
            if (rewardedVideoAd == null) {
                if (callback != null)
                    callback.onError(14);
                return;
            } else if (!rewardedVideoAd.isAdLoaded()) {
                if (callback != null)
                    callback.onError(14);
                return;
            } else if (rewardedVideoAd.isAdInvalidated()) {
                if (callback != null)
                    callback.onError(14);
                return;
            }
            RewardedVideoAd.RewardedVideoAdShowConfigBuilder builder = rewardedVideoAd.buildShowAdConfig();
            // Portrait is requested through the show config; if the config cannot be built, the
            // plain show() is used instead.
            if(builder != null)
                builder = builder.withAppOrientation(Configuration.ORIENTATION_PORTRAIT);
            RewardedVideoAd.RewardedVideoShowAdConfig config = null;
            if(builder != null) {
                config = builder.build();
            }
            if(config == null) {
                if (rewardedVideoAd != null)
                    rewardedVideoAd.show();
            } else {
                if(rewardedVideoAd != null)
                    rewardedVideoAd.show(config);
            }
        } catch (Exception e) {
            // Any exception from the checks or from showing is printed and reported as 14, the
            // same code as the state failures.
            e.printStackTrace();
            if (callback != null)
                callback.onError(14);
        }
    }
}
