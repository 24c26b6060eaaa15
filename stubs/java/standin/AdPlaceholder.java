package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in helper shared by the ad SDK stand-ins (AdMob, Audience Network, AppLovin MAX): no real
 * ad is fetched. An ad is a solid coloured label; SDK callbacks run on the main looper as the SDKs
 * deliver them. A unit id that is null or empty fails to load (the SDKs refuse such requests).
 */
public final class AdPlaceholder {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long a full-screen placeholder stays before it closes by itself (a "video" length). */
    public static long fullScreenMillis = 5000;

    private AdPlaceholder() {}

    public static boolean validUnit(String unitId) {
        return unitId != null && !unitId.isEmpty();
    }

    /** A solid coloured label standing for an ad's creative. */
    public static TextView view(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF3F51B5);
        return view;
    }

    /**
     * Covers the activity (when there is one) with a placeholder for fullScreenMillis: a tap calls
     * onClick; at the end the placeholder is removed and onEnd runs.
     */
    public static void fullScreen(Activity activity, String text, final Runnable onClick, final Runnable onEnd) {
        final View view = activity == null ? null : view(activity, text);
        if (view != null) {
            view.setOnClickListener(v -> onClick.run());
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        MAIN.postDelayed(() -> {
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            onEnd.run();
        }, fullScreenMillis);
    }
}
