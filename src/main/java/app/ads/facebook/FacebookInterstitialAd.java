/*
 * Loads a Facebook interstitial during show and displays it later in checkActivityAlive once
 * loading has finished. show builds the ad on the application context, registers a listener that
 * turns SDK events into AdCallback calls and sets isLoaded on success, and requests all cache
 * flags. checkActivityAlive then checks the callback, the activity and the ad's state before
 * calling show on the SDK object. cancelTimers destroys the ad, so it must not run between load
 * and display if the ad is still wanted.
 */
package app.ads.facebook;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.ads.AdFactory;
import app.ads.base.AdController;
import app.ads.callback.AdCallback;
import app.ads.model.AdvertiserInfo;

public final class FacebookInterstitialAd extends AdController {

    public InterstitialAd interstitialAd;

    @Override
    public void cancelTimers() {
        super.cancelTimers();
        Log.e("wbAd", "fb  destroy...");
        if(interstitialAd != null)
            interstitialAd.destroy();
    }

    @Override
    public void show(Activity activity, AdvertiserInfo adInfo, AdCallback callback) {
        super.show(activity, adInfo, callback);
        // Built on AdFactory.appContext rather than on the activity passed to show.
        this.interstitialAd = new InterstitialAd(AdFactory.appContext, placementId);
        InterstitialAd.InterstitialAdLoadConfigBuilder builder = interstitialAd.buildLoadAdConfig();
        InterstitialAd.InterstitialLoadAdConfig config = null;
        if(builder != null) {
             builder = builder.withAdListener(new InterstitialAdListener() {

                 // Display is reported through onClose and dismissal through onComplete; a click
                 // further down goes to onLoad.
                 @Override
                 public void onInterstitialDisplayed(Ad ad) {
                     AdCallback adCallback = FacebookInterstitialAd.this.callback;
                     if(adCallback != null)
                         adCallback.onClose();
                 }

                 @Override
                 public void onInterstitialDismissed(Ad ad) {
                     AdCallback adCallback = FacebookInterstitialAd.this.callback;
                     if(adCallback != null)
                         adCallback.onComplete();
                 }

                 @Override
                 public void onError(Ad ad, AdError adError) {
                     // Unlike the banner, the raw SDK code goes to the callback unmapped; a null
                     // AdError gives -9999 to both loadAd and onError.
                     int errorCode = -9999;
                     if(adError != null)
                         errorCode = adError.getErrorCode();
                     loadAd(adInfo,errorCode);
                     Log.e("wbAd", "fb -> code=" + errorCode + ", msg=" + (adError!=null?adError.getErrorMessage():null));
                     cancelTimeout();
                     AdCallback adCallback = FacebookInterstitialAd.this.callback;
                     if(adCallback != null)
                         adCallback.onError(errorCode);
                 }

                 @Override
                 public void onAdLoaded(Ad ad) {
                     Log.e("wbAd", "FBInterstitialAdUtils....onAdLoaded...");
                     cancelTimeout();
                     isLoaded = true;
                     AdCallback adCallback = FacebookInterstitialAd.this.callback;
                     if(adCallback != null)
                         adCallback.onEvent(ad);
                 }

                 @Override
                 public void onAdClicked(Ad ad) {
                     AdCallback adCallback = FacebookInterstitialAd.this.callback;
                     if(adCallback != null)
                         adCallback.onLoad();
                 }

                 @Override
                 public void onLoggingImpression(Ad ad) {
                 }
             });
             // Adds CacheFlag.ALL to the load config; each step rechecks builder for null because
             // every builder call returns the builder that is used next.
             if(builder != null)
                 builder = builder.withCacheFlags(CacheFlag.ALL);
             if (builder != null)
                 config = builder.build();
        }
        if(interstitialAd != null)
            interstitialAd.loadAd(config);
    }

    @Override
    public void checkActivityAlive(Activity activity) {
        super.checkActivityAlive(activity);
        Log.e("wbAd", "fb  showAd...");
        // The checks run in order: a missing callback or a dead activity is reported first as 17,
        // but only when a callback exists, so a null callback fails silently. An ad that is not
        // loaded or has been invalidated is then reported as 1. The ad is shown only when both
        // checks pass.
        if(callback == null || isActivityInvalid(activity)){
            if(callback != null)
                callback.onError(17);
            return;
        } else if (interstitialAd == null || !interstitialAd.isAdLoaded() || interstitialAd.isAdInvalidated()) {
            if(callback != null)
                callback.onError(1);
            return;
        }
        if(interstitialAd != null)
            interstitialAd.show();
    }
}
