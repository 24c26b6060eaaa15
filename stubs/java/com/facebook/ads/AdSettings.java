package com.facebook.ads;

/** Stand-in of Meta Audience Network (audience-network-sdk 6.x API; not served): see standin.AdPlaceholder. */
public final class AdSettings {
    public enum TestAdType {
        CAROUSEL_IMG_SQUARE_LINK, IMG_16_9_APP_INSTALL, VIDEO_HD_16_9_15S_APP_INSTALL;

        public String getAdTypeString() {
            return name();
        }
    }
}
