/*
 * Sends video-detail and video-source-error events through MobclickAgent, each as a small map of
 * properties, using the context in AnalyticsContextHolder. Both methods throw if that context was
 * never set.
 */
package app.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class VideoEventTracker {
    public static final void trackEvent(String str, Object param) {
        HashMap hashMap = new HashMap();
        // The map holds a single entry keyed by the caller's string, so each call reports one
        // property.
        hashMap.put(str, param);
        Context context = AnalyticsContextHolder.context;
        if (context != null) {
            MobclickAgent.onEventObject(context, "event_video_detail", hashMap);
            Log.d("analysis", "event_video_detail -> " + hashMap);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("analysisContext");
            throw null;
        }
    }

    public static final void trackVideoError(String videoName, int videoIndex, String errorMessage) {
        // Indices below 10 are padded to two digits: name "ep" with index 3 gives "ep03", and
        // index 12 gives "ep12".
        String str = videoIndex < 10 ? "0" + videoIndex : String.valueOf(videoIndex);
        StringBuilder sb = new StringBuilder(videoName);
        sb.append(str);
        HashMap hashMap = new HashMap();
        String stringBuilder = sb.toString();
        hashMap.put("error", stringBuilder);
        if (errorMessage != null) {
            hashMap.put("errorMsg", errorMessage);
        }
        // The map is logged at error level before the context check, so it appears in the log even
        // when sending then throws.
        Log.e("analysis", hashMap.toString());
        Context context = AnalyticsContextHolder.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analysisContext");
            throw null;
        }
        MobclickAgent.onEventObject(context, "event_video_error_source", hashMap);
        Log.d("analysis", "event_video_error_source -> " + hashMap);
    }
}
