package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import standin.AdPlaceholder;

/**
 * Stand-in of Meta Audience Network (audience-network-sdk 6.x API; not served): see
 * standin.AdPlaceholder. A registered media view "plays" for videoMillis, then tells its listener
 * onComplete (unless unregistered or destroyed first).
 */
public class MediaView extends FrameLayout {
    public static long videoMillis = 15000;

    private MediaViewListener listener;
    private final Runnable end = () -> {
        if (listener != null) {
            listener.onComplete(this);
        }
    };

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MediaViewListener listener) {
        this.listener = listener;
    }

    void play() {
        if (listener != null) {
            listener.onPlay(this);
        }
        AdPlaceholder.MAIN.postDelayed(end, videoMillis);
    }

    void stop() {
        AdPlaceholder.MAIN.removeCallbacks(end);
    }

    public void destroy() {
        stop();
        listener = null;
        removeAllViews();
    }
}
