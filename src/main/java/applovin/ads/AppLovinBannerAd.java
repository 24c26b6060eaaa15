/*
 * Wraps an AppLovin MAX banner view in the app's AdController lifecycle. show() builds a MaxAdView
 * for the controller's placement and attaches a listener that turns SDK events into AdCallback
 * calls. It then sizes the view 60dp tall and starts the load, and the loaded view is passed out
 * through onEvent. onAdContainerChanged() later places that same view in a host ViewGroup and
 * starts auto refresh, so show() has to run first. cancelTimers() stops refresh and destroys the
 * view.
 */
package applovin.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.ads.AdFactory;
import app.ads.base.AdController;
import app.ads.callback.AdCallback;
import app.ads.model.AdvertiserInfo;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppLovinBannerAd extends AdController {
    /**
     * Set by show() and null until then; onAdContainerChanged() reports error 1 while it is null.
     */
    public MaxAdView adView;

    @Override
    public void cancelTimers() {
        // Auto refresh is stopped before destroy() so the view being torn down does not start
        // another request.
        super.cancelTimers();
        if (adView != null) {
            adView.stopAutoRefresh();
        }
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void show(final Activity activity, @NotNull final AdvertiserInfo adInfo, @NotNull final AdCallback callback) {
        super.show(activity, adInfo, callback);
        try {
            String placementId = this.placementId;
            // The two-argument constructor gives the SDK's default banner format, while the MREC
            // controller passes its format explicitly.
            adView = new MaxAdView(placementId, activity);
            if (adView != null) {
                adView.setListener(new MaxAdViewAdListener() {
                    @Override
                    public void onAdExpanded(MaxAd ad) {

                    }

                    @Override
                    public void onAdCollapsed(MaxAd ad) {
                    }

                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        // A successful load clears the inherited timeout, then hands the MaxAdView
                        // itself, not the MaxAd, to onEvent; unlike the MREC and interstitial
                        // controllers, isLoaded is not set here.
                        cancelTimeout();
                        if (AppLovinBannerAd.this.callback != null) {
                            AppLovinBannerAd.this.callback.onEvent(adView);
                        }
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        if (AppLovinBannerAd.this.callback != null) {
                            AppLovinBannerAd.this.callback.onClose();
                        }
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, int error) {
                        // The inherited loadAd receives adInfo and the error code before the
                        // timeout is cancelled and the error is reported to the callback.
                        loadAd(adInfo, error);
                        cancelTimeout();
                        if (AppLovinBannerAd.this.callback != null) {
                            AppLovinBannerAd.this.callback.onError(error);
                        }
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, int error) {
                        if (AppLovinBannerAd.this.callback != null) {
                            AppLovinBannerAd.this.callback.onError(error);
                        }
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        if (AppLovinBannerAd.this.callback != null) {
                            AppLovinBannerAd.this.callback.onComplete();
                        }
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                        if (AppLovinBannerAd.this.callback != null) {
                            AppLovinBannerAd.this.callback.onComplete();
                        }
                    }
                });
            }

            if (adView != null) {
                /** Ad view height of 60dp converted to pixels */
                final float density = AdFactory.appContext.getResources().getDisplayMetrics().density;
                // Converts 60dp to pixels, rounding to the nearest pixel: at density 2.625, 60 *
                // 2.625 + 0.5 = 158.0, giving 158 px; at density 1.5, 90.5 truncates to 90.
                int heightPx = (int) (60 * density + 0.5f);
                adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));

                /** Load a new ad */
                /** 加载新广告 */
                adView.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Uses the callback parameter rather than the field the listeners read, so a failure
            // while building or loading the view is still reported.
            callback.onError(1);
        }
    }

    @Override
    public void onAdContainerChanged(@Nullable ViewGroup adRoot, int type) {
        // Error 1 is reported when show() has not created a view yet or when no container was
        // given.
        if (adView == null || adRoot == null) {
            if (AppLovinBannerAd.this.callback != null) {
                AppLovinBannerAd.this.callback.onError(1);
            }
            return;
        }
        adRoot.setVisibility(View.VISIBLE);
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        }

        if (adView != null) {
            // Auto refresh starts before the parent check, so it is already running when the
            // method returns early because the view has another parent.
            adView.startAutoRefresh();
        }
        ViewParent forParent = adView != null ? adView.getParent() : null;
        // Android refuses to add a view that already has a parent, so an attached banner is
        // reported as error 1 instead of being moved.
        if (forParent != null) {
            if (AppLovinBannerAd.this.callback != null) {
                AppLovinBannerAd.this.callback.onError(1);
            }
            return;
        }
        // Clears the container so the banner is its only child.
        adRoot.removeAllViews();
        adRoot.addView(adView);
    }
}
