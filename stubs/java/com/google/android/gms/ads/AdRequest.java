package com.google.android.gms.ads;

/** Stand-in of the Google Mobile Ads SDK (play-services-ads 20.x API; not served): see standin.AdPlaceholder. */
public class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
