package com.facebook.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.AdPlaceholder;

/**
 * Stand-in of Meta Audience Network (audience-network-sdk 6.x API; not served): see
 * standin.AdPlaceholder. A loaded banner is a coloured label of the size's height; a tap on it
 * is a click.
 */
public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        AdPlaceholder.MAIN.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (!AdPlaceholder.validUnit(placementId)) {
                listener.onError(this, AdError.NO_FILL);
                return;
            }
            removeAllViews();
            int height = (int) (adSize.height * getResources().getDisplayMetrics().density);
            addView(AdPlaceholder.view(getContext(), "Audience Network banner (stand-in)"), ViewGroup.LayoutParams.MATCH_PARENT, height);
            getChildAt(0).setOnClickListener(v -> listener.onAdClicked(this));
            listener.onAdLoaded(this);
            // The impression is logged straight after onAdLoaded here, whereas the real SDK logs
            // it only when the banner is actually seen on screen.
            listener.onLoggingImpression(this);
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public interface AdViewLoadConfig {}

    public class AdViewLoadConfigBuilder {
        public AdViewLoadConfigBuilder withAdListener(AdListener adListener) {
            listener = adListener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig() {};
        }
    }
}
