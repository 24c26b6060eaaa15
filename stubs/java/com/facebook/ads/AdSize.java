package com.facebook.ads;

/** Stand-in of Meta Audience Network (audience-network-sdk 6.x API; not served): see standin.AdPlaceholder. */
public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
