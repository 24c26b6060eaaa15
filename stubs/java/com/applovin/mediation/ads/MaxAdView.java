package com.applovin.mediation.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

import standin.AdPlaceholder;

/**
 * Stand-in of AppLovin MAX (applovin-sdk 10.2 API; not served): see standin.AdPlaceholder. A
 * load puts a coloured label of the format's height in the view (onAdLoaded, then onAdDisplayed);
 * a tap is a click. While auto refresh is on, a new ad loads every refreshMillis.
 */
public class MaxAdView extends FrameLayout implements MaxAd {
    public static long refreshMillis = 30000;

    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdViewAdListener listener;
    private boolean destroyed;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            loadAd();
            AdPlaceholder.MAIN.postDelayed(this, refreshMillis);
        }
    };

    public MaxAdView(String adUnitId, Activity activity) {
        this(adUnitId, MaxAdFormat.BANNER, activity);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        this.format = format;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.MAIN.post(() -> {
            // With no listener set, this stub shows nothing, unlike MAX, which loads the ad
            // anyway.
            if (destroyed || listener == null) {
                return;
            }
            if (!AdPlaceholder.validUnit(adUnitId)) {
                listener.onAdLoadFailed(adUnitId, -5603);
                return;
            }
            removeAllViews();
            int height = (int) (format.height * getResources().getDisplayMetrics().density);
            addView(AdPlaceholder.view(getContext(), "AppLovin MAX ad (stand-in)"), ViewGroup.LayoutParams.MATCH_PARENT, height);
            getChildAt(0).setOnClickListener(v -> listener.onAdClicked(this));
            listener.onAdLoaded(this);
            listener.onAdDisplayed(this);
        });
    }

    /**
     * Here refresh starts only on this call, unlike MAX, where banners refresh by default after
     * loading.
     */
    public void startAutoRefresh() {
        AdPlaceholder.MAIN.removeCallbacks(refresh);
        AdPlaceholder.MAIN.postDelayed(refresh, refreshMillis);
    }

    public void stopAutoRefresh() {
        AdPlaceholder.MAIN.removeCallbacks(refresh);
    }

    public void destroy() {
        destroyed = true;
        stopAutoRefresh();
        removeAllViews();
    }
}
