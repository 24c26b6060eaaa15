/*
 * Loads a Facebook Audience Network banner when show is called and places it in a container when
 * the host reports one. show builds a fresh AdView for placementId, attaches a listener that
 * passes load, error and click events to the stored callback, and starts the load.
 * onAdContainerChanged later swaps that same view into the container, and cancelTimers destroys
 * it. show must run before onAdContainerChanged, because the container step does nothing while
 * adView is null.
 */
package app.ads.facebook;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import app.ads.base.AdController;
import app.ads.callback.AdCallback;
import app.ads.model.AdvertiserInfo;

/**
 * Banner controller with a fixed 50dp-high AdView. Unlike the other controllers, it never sets
 * isLoaded.
 */
public final class FacebookBannerAd extends AdController {

    /**
     * Replaced on every show call and read by onAdContainerChanged and cancelTimers.
     */
    public AdView adView;

    @Override
    public void cancelTimers() {
        super.cancelTimers();
        if(adView != null)
            adView.destroy();
    }

    @Override
    public void show(Activity activity, AdvertiserInfo adInfo, AdCallback callback) {
        super.show(activity, adInfo, callback);
        adView = new AdView(activity, placementId, AdSize.BANNER_HEIGHT_50);
        AdView.AdViewLoadConfigBuilder builder = adView.buildLoadAdConfig();
        AdView.AdViewLoadConfig config = null;
        if(builder != null) {
            builder = builder.withAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // -9999 marks a missing AdError in the value passed to loadAd; the switch
                    // below uses 1 instead, which falls through to the default of 1.
                    int errorCode = -9999;
                    if(adError != null)
                        errorCode = adError.getErrorCode();
                    loadAd(adInfo,errorCode);
                    cancelTimeout();
                    AdCallback adCallback = FacebookBannerAd.this.callback;
                    if(adCallback != null) {
                        // map the SDK error code to the callback's error code
                        int adErr = 1;
                        // Example: SDK code 1001 becomes 3 and 2001 becomes 0; any code not
                        // listed, or a null error, stays 1.
                        switch (adError != null ? adError.getErrorCode() : 1) {
                            case 1000:
                                adErr = 2;
                                break;
                            case 1001:
                                adErr = 3;
                                break;
                            case 1002:
                            case 2000:
                            case 2001:
                            case 2002:
                            case 3001:
                                adErr = 0;
                                break;
                        }
                        adCallback.onError(adErr);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Success reports the Ad object through onEvent, while a click below is
                    // reported through onComplete.
                    cancelTimeout();
                    AdCallback adCallback = FacebookBannerAd.this.callback;
                    if(adCallback != null)
                        adCallback.onEvent(ad);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    AdCallback adCallback = FacebookBannerAd.this.callback;
                    if(adCallback != null)
                        adCallback.onComplete();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            if(builder != null)
                config = builder.build();
        }
        if(adView != null)
            adView.loadAd(config);
    }

    @Override
    public void onAdContainerChanged(ViewGroup container, int showType) {
        // showType is ignored; existing children are cleared so only the banner remains, and the
        // container is made visible in case it was hidden.
        if(adView != null && container != null) {
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
            container.addView(adView);
        }
    }
}
