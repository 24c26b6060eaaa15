package com.google.android.gms.ads;

import java.util.List;

/** Stand-in of the Google Mobile Ads SDK (play-services-ads 20.x API; not served): see standin.AdPlaceholder. */
public interface ResponseInfo {
    List<AdapterResponseInfo> getAdapterResponses();

    String getMediationAdapterClassName();
}
