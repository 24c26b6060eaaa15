/*
 * Reports a tab event. It records the tab and search tag, sorts the time spent into a coarse range
 * of seconds, and sends both through MobclickAgent under "event_tab", then logs the map. It reads
 * the shared context from AnalyticsContextHolder, so that context must be set before any call.
 */
package app.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class TabEventTracker {
    public static final void trackTabEvent(String tabName, String searchTag, long durationMillis) {
        String str;
        HashMap hashMap = new HashMap();
        hashMap.put("search_tag", tabName + " -> " + searchTag);
        StringBuilder builder = new StringBuilder().append(tabName).append(" -> ");
        // Integer division truncates, so 4999 ms gives 4 seconds, which lands in "2-5".
        long seconds = durationMillis / ((long) 1000);
        if (0 <= seconds && 1 >= seconds) {
            str = "0-1";
        } else {
            long lower = (long) 2;
            long upper = (long) 5;
            if (lower <= seconds && upper >= seconds) {
                str = "2-5";
            } else {
                long tens = (long) 10;
                // The checks run in order, so a boundary value goes to the earlier bucket: 5 s
                // gives "2-5" and 10 s gives "5-10".
                if (upper <= seconds && tens >= seconds) {
                    str = "5-10";
                } else if (tens <= seconds && 30 >= seconds) {
                    str = "10-30";
                } else {
                    // everything outside the ranges above, negative durations included
                    str = "30+";
                }
            }
        }
        builder.append(str);
        hashMap.put("tab_duration", builder.toString());
        Context context = AnalyticsContextHolder.context;
        // If the context was never set, this throws UninitializedPropertyAccessException and
        // nothing is sent.
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analysisContext");
            throw null;
        }
        MobclickAgent.onEventObject(context, "event_tab", hashMap);
        Log.d("analysis", "event_tab -> " + hashMap);
    }
}
