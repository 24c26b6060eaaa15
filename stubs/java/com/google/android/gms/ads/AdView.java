package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in of the Google Mobile Ads SDK (play-services-ads 20.x API; not served): see standin.AdPlaceholder. */
public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
