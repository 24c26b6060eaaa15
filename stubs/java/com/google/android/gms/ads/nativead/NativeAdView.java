package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import standin.AdPlaceholder;

/**
 * Stand-in of the Google Mobile Ads SDK (play-services-ads 20.x API; not served): see
 * standin.AdPlaceholder. setNativeAd fills the media view with a placeholder, counts an
 * impression, and makes the headline, body and media views report clicks.
 */
public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private MediaView mediaView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setNativeAd(NativeAd ad) {
        if (mediaView != null) {
            mediaView.removeAllViews();
            mediaView.addView(AdPlaceholder.view(getContext(), ad.getHeadline()));
        }
        for (View view : new View[]{headlineView, bodyView, mediaView}) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (!ad.destroyed) {
                        ad.listener.onAdClicked();
                    }
                });
            }
        }
        ad.listener.onAdImpression();
    }
}
