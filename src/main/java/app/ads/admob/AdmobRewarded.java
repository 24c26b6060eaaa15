/*
 * Loads a Google Mobile Ads rewarded ad in show, then displays it from checkActivityAlive and
 * forwards earned rewards. A successful load stores the ad, sets isLoaded, attaches a
 * RewardedContentCallback and passes the ad to onEvent. A load failure logs the parsed code and
 * sends it to loadAd and onError. checkActivityAlive needs the stored ad: if there is one, it
 * shows the ad and reports each earned reward amount through onProgress; if not, it reports error
 * 14.
 */
package app.ads.admob;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.ads.AdFactory;
import app.ads.base.AdController;
import app.ads.callback.AdCallback;
import app.ads.model.AdvertiserInfo;
import kotlin.jvm.internal.Intrinsics;

public final class AdmobRewarded extends AdController {

    /**
     * Null until onAdLoaded stores a loaded ad; checkActivityAlive checks it before showing.
     */
    public RewardedAd rewardedAd;

    @Override
    public void show(final Activity activity, final AdvertiserInfo adInfo, final AdCallback callback) {
        Intrinsics.checkNotNullParameter(adInfo, "adInfo");
        Intrinsics.checkNotNullParameter(callback, "callback");
        super.show(activity, adInfo, callback);
        AdRequest request = new AdRequest.Builder().build();
        Intrinsics.checkNotNullExpressionValue(request, "adRequestBuilder.build()");
        // The application context is enough to load; the activity is needed only when the ad is
        // shown.
        RewardedAd.load(AdFactory.appContext, placementId, request, new RewardedAdLoadCallback() {
            // error
            @Override
            public void onAdFailedToLoad(LoadAdError p0) {
                Intrinsics.checkNotNullParameter(p0, "p0");
                super.onAdFailedToLoad(p0);
                int errorCode = parseErrorCode(p0);
                Log.d("wbAd", "AdmobRewardedAdUtils fail -> " + errorCode);
                loadAd(adInfo, errorCode);
                cancelTimeout();
                AdCallback cb = AdmobRewarded.this.callback;
                if (cb != null) {
                    cb.onError(errorCode);
                }
            }

            // success
            @Override
            public void onAdLoaded(RewardedAd ad) {
                Intrinsics.checkNotNullParameter(ad, "p0");
                super.onAdLoaded(ad);
                cancelTimeout();
                // isLoaded is set to true and the ad stored only after a successful load.
                isLoaded = true;
                rewardedAd = ad;
                // Show-time events go to RewardedContentCallback, which reads this instance's
                // callback.
                ad.setFullScreenContentCallback(new RewardedContentCallback(AdmobRewarded.this, adInfo));
                AdCallback cb = AdmobRewarded.this.callback;
                if (cb != null) {
                    cb.onEvent(ad);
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
            // Read once into a local, so the null check and the show use the same ad.
            RewardedAd ad = rewardedAd;
            if (ad != null) {
                Intrinsics.checkNotNull(activity);
                // Rewards arrive through this listener, while dismiss, show and show-failure
                // events go to RewardedContentCallback.
                ad.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public final void onUserEarnedReward(RewardItem it) {
                        AdCallback rewardCb = callback;
                        if (rewardCb != null) {
                            Intrinsics.checkNotNullExpressionValue(it, "it");
                            // Only the amount is forwarded: a reward of 10 coins reaches
                            // onProgress as 10, and the reward type is dropped.
                            rewardCb.onProgress(it.getAmount());
                        }

                    }
                });
            } else if (cb != null) {
                cb.onError(14);
            }
        }
    }
}
