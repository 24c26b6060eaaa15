package com.google.android.gms.ads.initialization;

import java.util.Map;

/** Stand-in of the Google Mobile Ads SDK (play-services-ads 20.x API; not served): see standin.AdPlaceholder. */
public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
