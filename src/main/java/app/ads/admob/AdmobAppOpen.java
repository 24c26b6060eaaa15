/*
 * Loads a Google Mobile Ads app-open ad and later shows it if it is under an hour old. show only
 * starts the load. On success the load callback stores the ad, marks it loaded, stamps loadTime,
 * attaches an AppOpenContentCallback and passes the ad to the controller's callback.
 * checkActivityAlive is what displays the ad, so it must follow a successful load; before that, or
 * once the ad is an hour old, it reports error code 15. A load failure passes the parsed code to
 * both loadAd and onError.
 */
package app.ads.admob;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AdFactory;
import app.ads.base.AdController;
import app.ads.callback.AdCallback;
import app.ads.model.AdvertiserInfo;
import kotlin.jvm.internal.Intrinsics;

public final class AdmobAppOpen extends AdController {

    /**
     * Wall-clock milliseconds of the last successful load; isFresh measures the ad's age from it.
     */
    public long loadTime;
    /**
     * Set only in onAdLoaded; isFresh and checkActivityAlive need it non-null before anything is
     * shown.
     */
    public AppOpenAd appOpenAd;

    @Override
    public void show(final Activity activity, final AdvertiserInfo adInfo, final AdCallback callback) {
        // These checks throw before any load starts if adInfo or callback is null; activity is not
        // checked here.
        Intrinsics.checkNotNullParameter(adInfo, "adInfo");
        Intrinsics.checkNotNullParameter(callback, "callback");
        super.show(activity, adInfo, callback);
        Log.e("wbAd", "reopen...AdmobOpenAdUtils...");
        AppOpenAd.AppOpenAdLoadCallback loadCallBack =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
                        super.onAdFailedToLoad(loadAdError);
                        int errorCode = parseErrorCode(loadAdError);
                        loadAd(adInfo, errorCode);
                        // cancelTimeout runs on both load outcomes, so failure and success end the
                        // same way.
                        cancelTimeout();
                        AdCallback cb = AdmobAppOpen.this.callback;
                        if (cb != null) {
                            cb.onError(errorCode);
                        }
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd thisAd) {
                        Intrinsics.checkNotNullParameter(thisAd, "appOpenAd");
                        super.onAdLoaded(thisAd);
                        cancelTimeout();
                        // isLoaded becomes true and loadTime is stamped only on a successful
                        // load.
                        isLoaded = true;
                        appOpenAd = thisAd;
                        loadTime = System.currentTimeMillis();
                        // Dismiss, show and show-failure events go through AppOpenContentCallback,
                        // which reads this instance's callback field.
                        thisAd.setFullScreenContentCallback(new AppOpenContentCallback(AdmobAppOpen.this, adInfo));
                        AdCallback cb = AdmobAppOpen.this.callback;
                        if (cb != null) {
                            cb.onEvent(thisAd);
                        }
                    }
                };
        // Loading uses the application context, so the activity passed in is needed only later,
        // when the ad is shown.
        AppOpenAd.load(AdFactory.appContext.getApplicationContext(), placementId, new AdRequest.Builder().build(), 1, loadCallBack);
    }

    @Override
    public void checkActivityAlive(Activity activity) {
        super.checkActivityAlive(activity);
        // Example: an ad loaded at 10,000 ms and checked at 3,609,999 ms is 3,599,999 ms old and
        // is shown; at 3,610,000 ms it is 3,600,000 ms old, so error 15 is reported.
        if (isFresh()) {
            AppOpenAd ad = appOpenAd;
            if (ad != null) {
                // Throws if activity is null, because showing needs the activity.
                Intrinsics.checkNotNull(activity);
                ad.show(activity);
            }
        } else {
            AdCallback cb = callback;
            if (cb != null) {
                cb.onError(15);
            }
        }
    }

    // a loaded ad counts as usable for one hour
    public final boolean isFresh() {
        boolean fresh;
        if (appOpenAd != null) {
            long timeUse = System.currentTimeMillis();
            // The comparison is strict, so an age of exactly 3,600,000 ms already counts as stale.
            fresh = (timeUse - this.loadTime) < 3600000;
        } else {
            fresh = false;
        }
        return fresh;
    }

}
