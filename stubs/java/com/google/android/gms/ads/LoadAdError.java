package com.google.android.gms.ads;

/** Stand-in of the Google Mobile Ads SDK (play-services-ads 20.x API; not served): see standin.AdPlaceholder. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** No mediation runs in the stand-in, so there is no response info. */
    public ResponseInfo getResponseInfo() {
        return null;
    }

    /** Code 1 (invalid request): the stand-in's only failure, a load without an ad unit id. */
    static LoadAdError invalidRequest() {
        return new LoadAdError(1, "Invalid request: missing ad unit id");
    }
}
