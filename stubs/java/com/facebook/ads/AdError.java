package com.facebook.ads;

/** Stand-in of Meta Audience Network (audience-network-sdk 6.x API; not served): see standin.AdPlaceholder. */
public class AdError {
    /** The stand-in's only load failure: an empty placement id gets 1001, no fill. */
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
