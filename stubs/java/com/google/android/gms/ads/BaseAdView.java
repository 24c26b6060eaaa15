package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.AdPlaceholder;

/**
 * Stand-in of the Google Mobile Ads SDK (play-services-ads 20.x API; not served): see
 * standin.AdPlaceholder. A loaded banner is a coloured label of the ad size's height; a tap on it
 * is a click.
 */
public class BaseAdView extends FrameLayout {
    private AdSize adSize = new AdSize(320, 50);
    private String adUnitId;
    private AdListener adListener = new AdListener() {};
    private boolean destroyed;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public void setAdUnitId(String unitId) {
        adUnitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        AdPlaceholder.MAIN.post(() -> {
            if (destroyed) {
                return;
            }
            if (!AdPlaceholder.validUnit(adUnitId)) {
                adListener.onAdFailedToLoad(LoadAdError.invalidRequest());
                return;
            }
            removeAllViews();
            int height = (int) (adSize.height * getResources().getDisplayMetrics().density);
            addView(AdPlaceholder.view(getContext(), "Banner ad (stand-in)"), ViewGroup.LayoutParams.MATCH_PARENT, height);
            getChildAt(0).setOnClickListener(v -> adListener.onAdClicked());
            adListener.onAdLoaded();
            adListener.onAdImpression();
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
