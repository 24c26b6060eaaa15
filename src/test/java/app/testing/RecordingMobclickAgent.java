/*
 * A Robolectric shadow of MobclickAgent. Each onEventObject call is appended to the static events
 * list as the event name, a space and the params map's text, then passed to the real method, so
 * the analytics code still runs. Nothing shown here clears the list.
 */
package app.testing;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Notes each event the app hands to Umeng, then hands it on to Umeng's own code. */
@Implements(MobclickAgent.class)
public class RecordingMobclickAgent {
    public static final List<String> events = new ArrayList<>();

    @Implementation
    protected static void onEventObject(Context context, String event, Map<String, Object> params) {
        events.add(event + " " + params);
        // @Direct reaches the real static method instead of this shadow; calling MobclickAgent
        // directly here would come straight back into this shadow.
        reflector(Umeng.class).onEventObject(context, event, params);
    }

    @ForType(MobclickAgent.class)
    interface Umeng {
        @Static
        @Direct
        void onEventObject(Context context, String event, Map<String, Object> params);
    }
}
