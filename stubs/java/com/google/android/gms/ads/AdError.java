package com.google.android.gms.ads;

/** Stand-in of the Google Mobile Ads SDK (play-services-ads 20.x API; not served): see standin.AdPlaceholder. */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
