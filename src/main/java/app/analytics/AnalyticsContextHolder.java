/*
 * Static holder for the Context that both analytics trackers report through; it must be set before
 * any tracking call.
 */
package app.analytics;

import android.content.Context;

public final class AnalyticsContextHolder {
    public static Context context;
}
