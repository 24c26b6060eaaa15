/*
 * Loads and shows an AppLovin MAX rewarded ad through the AdController lifecycle. show() gets a
 * MaxRewardedAd for the placement resolved from adInfo, routes its listener events to the
 * AdCallback field and starts loading. A successful load sets isLoaded and passes the ad object to
 * onEvent. checkActivityAlive() shows the ad when the activity passes the check and the SDK
 * reports it ready; the reward itself arrives as onProgress(1), and cancelTimers() destroys the ad
 * object.
 */
package applovin.ads;

import android.app.Activity;
import android.util.Log;

import app.ads.base.AdController;
import app.ads.callback.AdCallback;
import app.ads.model.AdvertiserInfo;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import org.jetbrains.annotations.NotNull;

public final class AppLovinRewardedAd extends AdController {

    /**
     * Assigned by show(); checkActivityAlive() reports error 1 while it is null or not ready.
     */
    public MaxRewardedAd rewardedAd;

    @Override
    public void cancelTimers() {
        super.cancelTimers();
        if (rewardedAd != null) {
            rewardedAd.destroy();
        }
    }

    @Override
    public void show(final Activity activity, @NotNull final AdvertiserInfo adInfo, @NotNull final AdCallback callback) {
        super.show(activity, adInfo, callback);
        try {
            // The placement comes from getPlacementId(adInfo), not from this.placementId as in
            // the other formats.
            rewardedAd = MaxRewardedAd.getInstance(getPlacementId(adInfo), activity);
            if (rewardedAd != null) {
                rewardedAd.setListener(new MaxRewardedAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        cancelTimeout();
                        // isLoaded becomes true on success. onEvent receives the MaxRewardedAd
                        // itself.
                        AppLovinRewardedAd.this.isLoaded = true;
                        if (AppLovinRewardedAd.this.callback != null) {
                            AppLovinRewardedAd.this.callback.onEvent(rewardedAd);
                        }
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        if (AppLovinRewardedAd.this.callback != null) {
                            AppLovinRewardedAd.this.callback.onClose();
                        }
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, int error) {
                        // The inherited loadAd gets adInfo and the error code first; the failure
                        // is then logged, the timeout cancelled and the error reported.
                        loadAd(adInfo, error);
                        Log.e("wbAd", "onAdLoadFailed -> " + error);
                        cancelTimeout();
                        if (AppLovinRewardedAd.this.callback != null) {
                            AppLovinRewardedAd.this.callback.onError(error);
                        }
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, int error) {
                        if (AppLovinRewardedAd.this.callback != null) {
                            AppLovinRewardedAd.this.callback.onError(error);
                        }
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        // Hiding the ad is reported as onComplete.
                        if (AppLovinRewardedAd.this.callback != null) {
                            AppLovinRewardedAd.this.callback.onComplete();
                        }
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                        // A click reports onLoad, as in the other rewarded controller.
                        if (AppLovinRewardedAd.this.callback != null) {
                            AppLovinRewardedAd.this.callback.onLoad();
                        }
                    }

                    //广告开始播放回调
                    @Override
                    public void onRewardedVideoStarted(MaxAd ad) {

                    }

                    // Video start and completion are ignored; of the rewarded-only events, only
                    // the reward grant below reaches the callback.
                    @Override
                    public void onRewardedVideoCompleted(MaxAd ad) {

                    }

                    @Override
                    public void onUserRewarded(MaxAd ad, MaxReward reward) {
                        if (AppLovinRewardedAd.this.callback != null) {
                            // The grant is signalled as onProgress(1); the MaxReward's amount and
                            // label are not passed on.
                            AppLovinRewardedAd.this.callback.onProgress(1);
                        }
                    }
                });
            }
            if (rewardedAd != null) {
                rewardedAd.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Uses the callback parameter rather than the field, so setup failures are reported
            // even if the field is unset.
            callback.onError(1);
        }
    }

    @Override
    public void checkActivityAlive(Activity activity) {
        super.checkActivityAlive(activity);
        // A missing callback or an activity that isActivityInvalid rejects ends here with error
        // 17, which can only be delivered when a callback exists; unlike the interstitial, the
        // activity is checked before showing.
        if (AppLovinRewardedAd.this.callback == null || isActivityInvalid(activity)) {
            if (AppLovinRewardedAd.this.callback != null) {
                AppLovinRewardedAd.this.callback.onError(17);
            }
            return;
        }
        // isReady() turns true after the load started by show() succeeds; otherwise the call ends
        // in error 1 without showing anything.
        if (rewardedAd != null && rewardedAd.isReady()) {
            if (rewardedAd != null) {
                rewardedAd.showAd();
            }
        } else {
            if (AppLovinRewardedAd.this.callback != null) {
                AppLovinRewardedAd.this.callback.onError(1);
            }
        }
    }
}
