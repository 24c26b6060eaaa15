/*
 * Loads a Google Mobile Ads interstitial in show and displays it from checkActivityAlive. On a
 * successful load the ad is stored in interstitialAd and isLoaded is set. An
 * InterstitialContentCallback is then attached for show-time events, and the ad is passed to the
 * callback's onEvent. A load failure sends the parsed code to loadAd and to onError.
 * checkActivityAlive must follow a successful load; if no ad is stored, it logs and reports error
 * 1.
 */
package app.ads.admob;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.AdFactory;
import app.ads.base.AdController;
import app.ads.callback.AdCallback;
import app.ads.model.AdvertiserInfo;
import kotlin.jvm.internal.Intrinsics;

public final class AdmobInterstitial extends AdController {

    /**
     * Null until onAdLoaded stores an ad; checkActivityAlive shows the ad only when this is
     * non-null.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void show(final Activity activity, final AdvertiserInfo adInfo, final AdCallback callback) {
        Intrinsics.checkNotNullParameter(adInfo, "adInfo");
        Intrinsics.checkNotNullParameter(callback, "callback");
        super.show(activity, adInfo, callback);
        AdRequest request = new AdRequest.Builder().build();
        Intrinsics.checkNotNullExpressionValue(request, "adRequestBuilder.build()");
        // Loading uses the application context, so the activity argument is not needed until the
        // ad is shown.
        InterstitialAd.load(AdFactory.appContext, placementId, request, new InterstitialAdLoadCallback() {
            // error
            @Override
            public void onAdFailedToLoad(LoadAdError p0) {
                Intrinsics.checkNotNullParameter(p0, "p0");
                super.onAdFailedToLoad(p0);
                int errorCode = parseErrorCode(p0);
                loadAd(adInfo, errorCode);
                // Logs the SDK's raw code rather than the parsed one passed to loadAd and onError.
                Log.d("wbAd", "AdmobInterstitialAdUtils fail -> " + p0.getCode());
                cancelTimeout();
                AdCallback cb = AdmobInterstitial.this.callback;
                if (cb != null) {
                    cb.onError(errorCode);
                }

            }

            // success
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
                super.onAdLoaded(interstitialAd);
                // The ad is stored and isLoaded is set to true only once a load succeeds.
                AdmobInterstitial.this.interstitialAd = interstitialAd;
                AdmobInterstitial.this.isLoaded = true;
                // cancelTimeout runs on both load outcomes.
                cancelTimeout();
                // Dismiss, show and show-failure events are handled by
                // InterstitialContentCallback, which is bound to this instance and adInfo.
                interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(AdmobInterstitial.this, adInfo));
                AdCallback cb = AdmobInterstitial.this.callback;
                if (cb != null) {
                    cb.onEvent(interstitialAd);
                }
            }
        });
    }

    @Override
    public void checkActivityAlive(Activity activity) {
        super.checkActivityAlive(activity);
        AdCallback cb = callback;
        if (cb == null) {
            AdCallback missingCb = callback;
            if (missingCb != null) {
                missingCb.onError(1);
            }
        } else {
            // With a callback present, an ad stored by a successful load is shown; with no stored
            // ad, error 1 is reported.
            if (interstitialAd!=null){
                InterstitialAd ad = interstitialAd;
                if (ad != null) {
                    // Throws if activity is null, because showing needs the activity.
                    Intrinsics.checkNotNull(activity);
                    ad.show(activity);
                }
            }else {
                Log.d("wbAd", "AdmobInterstitialAdUtils show fail....");
                AdCallback failCb = callback;
                if (failCb != null) {
                    failCb.onError(1);
                }
            }
        }
    }
}
