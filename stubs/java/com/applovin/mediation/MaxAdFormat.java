package com.applovin.mediation;

/** Stand-in of AppLovin MAX (applovin-sdk 10.2 API, int error codes; not served): see standin.AdPlaceholder. */
public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat(50);
    public static final MaxAdFormat MREC = new MaxAdFormat(250);

    /** Height in dp. */
    public final int height;

    private MaxAdFormat(int height) {
        this.height = height;
    }
}
