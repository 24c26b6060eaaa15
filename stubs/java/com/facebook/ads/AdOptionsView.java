package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** Stand-in of Meta Audience Network (audience-network-sdk 6.x API; not served): see standin.AdPlaceholder. */
public class AdOptionsView extends TextView {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
        setText("AdChoices");
    }
}
