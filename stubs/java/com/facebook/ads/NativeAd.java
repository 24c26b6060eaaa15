package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

import standin.AdPlaceholder;

/**
 * Stand-in of Meta Audience Network (audience-network-sdk 6.x API; not served): see
 * standin.AdPlaceholder. Fixed texts; registerViewForInteraction logs the impression, makes the
 * clickable views report clicks, and plays the media view's placeholder "video"
 * (MediaView.videoMillis).
 */
public class NativeAd extends NativeAdBase {
    private MediaView media;

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public String getAdvertiserName() {
        return "Audience Network (stand-in)";
    }

    public String getAdBodyText() {
        return "A placeholder in place of an ad";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        if (iconView != null) {
            // A solid colour stands in for the icon here, where the real SDK puts the advertiser's
            // icon image into this view.
            iconView.setBackgroundColor(0xFF3F51B5);
        }
        media = mediaView;
        if (mediaView != null) {
            mediaView.addView(AdPlaceholder.view(mediaView.getContext(), getAdvertiserName()));
            mediaView.play();
        }
        // The impression is logged at registration here; the real SDK logs it once the ad is seen
        // on screen.
        listener.onLoggingImpression(this);
    }

    public void unregisterView() {
        if (media != null) {
            media.stop();
            media = null;
        }
    }

    @Override
    public void destroy() {
        unregisterView();
        super.destroy();
    }
}
