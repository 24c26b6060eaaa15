package com.applovin.mediation;

/** Stand-in of AppLovin MAX (applovin-sdk 10.2 API, int error codes; not served): see standin.AdPlaceholder. */
public interface MaxAd {
    String getAdUnitId();
}
