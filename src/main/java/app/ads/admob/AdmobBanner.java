/*
 * Builds an adaptive banner AdView, loads it, and places it into a container on request. show
 * creates the view from the activity and sizes it to the screen width in density-independent
 * pixels. It then sets placementId as the unit id, attaches a listener and starts the load, all
 * through the adView field. onAdContainerChanged later replaces the container's children with that
 * view, so it works only after show has created adView; otherwise it reports error 1. cancelTimers
 * destroys the view after the base timers are cancelled.
 */
package app.ads.admob;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

import app.ads.AdFactory;
import app.ads.base.AdController;
import app.ads.callback.AdCallback;
import app.ads.model.AdvertiserInfo;
import kotlin.jvm.internal.Intrinsics;

public final class AdmobBanner extends AdController {

    /**
     * Created anew on each show, replacing any earlier view; shared by the listener,
     * onAdContainerChanged and cancelTimers.
     */
    public AdView adView;

    @Override
    public void cancelTimers() {
        super.cancelTimers();
        final AdView _adView = adView;
        if (_adView != null) {
            _adView.destroy();
        }
    }

    @Override
    public void show(Activity activity, final AdvertiserInfo adInfo, final AdCallback callback) {
        Intrinsics.checkNotNullParameter(adInfo, "adInfo");
        Intrinsics.checkNotNullParameter(callback, "callback");
        super.show(activity, adInfo, callback);
        // The banner is built with the activity context, while the full-screen formats load with
        // the application context.
        AdView _adView = new AdView(activity);
        adView = _adView;
        // Width in dp is pixels divided by density, truncated: 1080 px at density 2.75 gives
        // 392.7, which is passed as 392.
        int widthPixels = AdFactory.appContext.getResources().getDisplayMetrics().widthPixels;
        // adaptive banner sized to the screen width in dp
        _adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(AdFactory.appContext,
                (int) ((float) widthPixels / AdFactory.appContext.getResources().getDisplayMetrics().density)));
        BaseAdView unitIdView = adView;
        if (unitIdView != null) {
            unitIdView.setAdUnitId(placementId);
        }
        // The request is built here but sent only at the end, after the listener is attached, so
        // the load's outcome reaches that listener.
        AdRequest adRequestBuilder = new AdRequest.Builder().build();
        Intrinsics.checkNotNullExpressionValue(adRequestBuilder, "adRequestBuilder.build()");
        BaseAdView listenerView = adView;
        if (listenerView != null) {
            listenerView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    AdCallback cb = AdmobBanner.this.callback;
                    if (cb != null) {
                        cb.onComplete();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdCallback cb = AdmobBanner.this.callback;
                    if (cb != null) {
                        cb.onComplete();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    cancelTimeout();
                    // The loaded view itself is handed to the callback as the event payload.
                    callback.onEvent(adView);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    Intrinsics.checkNotNullParameter(adError, "errorCode");
                    super.onAdFailedToLoad(adError);
                    // loadAd and the callback both receive the parsed code.
                    int errorCode = parseErrorCode(adError);
                    loadAd(adInfo, errorCode);
                    cancelTimeout();
                    AdCallback cb = AdmobBanner.this.callback;
                    if (cb != null) {
                        cb.onError(errorCode);
                    }
                }
            });
        }
        BaseAdView requestView = adView;
        if (requestView != null) {
            requestView.loadAd(adRequestBuilder);
        }
    }

    @Override
    public void onAdContainerChanged(ViewGroup adContainer, int adType) {
        // Both the view and the container must exist; the container is emptied first so that only
        // this banner remains in it.
        if (adView != null && adContainer != null) {
            adContainer.removeAllViews();
            // 0 is View.VISIBLE, so the container is shown even if it was hidden before.
            adContainer.setVisibility(0);
            adContainer.addView(adView);
        } else {
            AdCallback cb = callback;
            if (cb != null) {
                cb.onError(1);
            }
        }
    }
}
