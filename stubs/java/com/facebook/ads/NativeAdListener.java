package com.facebook.ads;

/** Stand-in of Meta Audience Network (audience-network-sdk 6.x API; not served): see standin.AdPlaceholder. */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
