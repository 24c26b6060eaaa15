package com.facebook.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in of Meta Audience Network (audience-network-sdk 6.x API; not served): see
 * standin.AdPlaceholder. initialize() keeps track of the resumed activity, over which the
 * interstitial and rewarded placeholders are shown (their ads are built with the application
 * context, as the real SDK shows them in an activity of its own).
 */
public final class AudienceNetworkAds {
    static Activity current;

    private AudienceNetworkAds() {}

    public static void initialize(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) { current = activity; }
            public void onActivityPaused(Activity activity) { if (current == activity) current = null; }
            public void onActivityCreated(Activity activity, Bundle state) {}
            public void onActivityStarted(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            public void onActivityDestroyed(Activity activity) {}
        });
    }
}
