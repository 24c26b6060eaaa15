/*
 * Loads and shows an AppLovin MAX interstitial ad through the app's AdController lifecycle. show()
 * creates a MaxInterstitialAd for the controller's placement, routes its listener events to the
 * AdCallback field and starts the load. A successful load sets isLoaded and passes the ad object
 * out through onEvent. checkActivityAlive() then shows the ad if the SDK reports it ready, so it
 * depends on show() having run first, and cancelTimers() destroys the ad object.
 */
package applovin.ads;

import android.app.Activity;

import app.ads.base.AdController;
import app.ads.callback.AdCallback;
import app.ads.model.AdvertiserInfo;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

import org.jetbrains.annotations.NotNull;

public final class AppLovinInterstitialAd extends AdController {

    /**
     * Created anew on each show() call; checkActivityAlive() reports error 1 while it is null or
     * not ready.
     */
    public MaxInterstitialAd interstitialAd;

    @Override
    public void cancelTimers() {
        super.cancelTimers();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void show(final Activity activity, @NotNull final AdvertiserInfo adInfo, @NotNull final AdCallback callback) {
        super.show(activity, adInfo, callback);
        try {
            String placementId = this.placementId;
            interstitialAd = new MaxInterstitialAd(placementId, activity);
            if (interstitialAd != null) {
                interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        cancelTimeout();
                        // isLoaded is set true on a successful load. onEvent receives the
                        // MaxInterstitialAd itself.
                        AppLovinInterstitialAd.this.isLoaded = true;
                        if (AppLovinInterstitialAd.this.callback != null) {
                            AppLovinInterstitialAd.this.callback.onEvent(interstitialAd);
                        }
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        if (AppLovinInterstitialAd.this.callback != null) {
                            AppLovinInterstitialAd.this.callback.onClose();
                        }
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, int error) {
                        // adInfo and the error code go to the inherited loadAd first; the timeout
                        // is then cancelled and the error reported.
                        loadAd(adInfo, error);
                        cancelTimeout();
                        if (AppLovinInterstitialAd.this.callback != null) {
                            AppLovinInterstitialAd.this.callback.onError(error);
                        }
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, int error) {
                        // Display failures only report the error; unlike load failures, they call
                        // neither loadAd nor cancelTimeout.
                        if (AppLovinInterstitialAd.this.callback != null) {
                            AppLovinInterstitialAd.this.callback.onError(error);
                        }
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        // Both hiding and clicking reach the callback as onComplete.
                        if (AppLovinInterstitialAd.this.callback != null) {
                            AppLovinInterstitialAd.this.callback.onComplete();
                        }
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                        if (AppLovinInterstitialAd.this.callback != null) {
                            AppLovinInterstitialAd.this.callback.onComplete();
                        }
                    }
                });
            }
            if (interstitialAd != null) {
                interstitialAd.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The catch block uses the callback parameter rather than the field, so construction
            // or load errors are reported even when the field is unset.
            callback.onError(1);
        }
    }

    @Override
    public void checkActivityAlive(Activity activity) {
        super.checkActivityAlive(activity);
        // With no callback set, nothing is shown and the method returns without reporting
        // anything.
        if (AppLovinInterstitialAd.this.callback == null) {
            if (AppLovinInterstitialAd.this.callback != null) {
                AppLovinInterstitialAd.this.callback.onError(1);
            }
            return;
        }
        // isReady() turns true after a load started by show() succeeds; before that, or after a
        // failed load, the call ends in error 1 instead of showAd().
        if (interstitialAd != null && interstitialAd.isReady()) {
            if (interstitialAd != null) {
                interstitialAd.showAd();
            }
        } else {
            if (AppLovinInterstitialAd.this.callback != null) {
                AppLovinInterstitialAd.this.callback.onError(1);
            }
        }
    }
}
