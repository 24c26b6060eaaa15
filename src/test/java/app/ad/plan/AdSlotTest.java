/*
 * Robolectric tests that take each ad slot singleton from a stored ad config to the AdCallback the
 * test passes, recording every callback as a string in events. Each test writes a config with
 * Databases.configureAd, calls loadAd on one slot and advances the main looper together with an
 * RxJava TestScheduler. It then compares the recorded sequence, so both order and content count.
 * tearDown resets the Rx plugins and closes and drops the static AdRoomUtils instance, so no test
 * inherits another's open ad database.
 */
package app.ad.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cntvall.mvideo.R;
import com.google.android.gms.ads.AdView;
import com.obleza.adutils.db.AdRoomUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import app.testing.Databases;
import app.testing.StartedApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.callback.AdCallback;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import standin.AdPlaceholder;

/** Ad config in Ads.db → slot → controller → SDK stand-in → the caller's AdCallback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApplication.class)
public class AdSlotTest {
    /**
     * Replaces Rx's computation scheduler. Time on it moves only when runFor advances it, so
     * delays and countdowns are stepped by hand.
     */
    private final TestScheduler clock = new TestScheduler();
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        // Closes the open ad database before the static reference is cleared, so its handle is not
        // left open across tests.
        if (AdRoomUtils.instance != null) AdRoomUtils.instance.close();
        AdRoomUtils.instance = null;
    }

    /** Records the callbacks; on load it shows the ad as the app's callers do. */
    private AdCallback recorder(AdSlot slot, FrameLayout container, int showType) {
        return new AdCallback() {
            public void onEvent(Object ad, int... tag) {
                events.add("loaded");
                // Full-screen tests pass no container and hand the loader the activity. Layout and
                // banner tests hand over their container and showType, and then read the ad's
                // views from that container.
                if (container == null) {
                    slot.adLoader.checkActivityAlive(activity);
                } else {
                    slot.adLoader.onAdContainerChanged(container, showType);
                }
            }
            public void onClose() { events.add("shown"); }
            public void onProgress(int amount) { events.add("reward " + amount); }
            public void onError(int code) { events.add("error " + code); }
            public void onComplete() { events.add("complete"); }
        };
    }

    /** Runs the main looper and the Rx clock on together, in steps of 100 ms. */
    private void runFor(long millis) {
        // Step 0 only drains work that is already queued. Each later step moves time by 100 ms, so
        // runFor(4000) covers 41 passes and 4000 ms of clock time.
        for (long t = 0; t <= millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idle();
            // Advancing Rx time first lets anything its callbacks post to the main looper run in
            // this same step's idleFor.
            clock.advanceTimeBy(t == 0 ? 0 : 100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(t == 0 ? 0 : 100));
        }
    }

    @Test
    public void admobInterstitialLoadsShowsAndIsDismissed() {
        Databases.configureAd(1100000001L, 1, 4);
        AdSlotFirstFill.INSTANCE.loadAd(activity, recorder(AdSlotFirstFill.INSTANCE, null, 0));
        runFor(AdPlaceholder.fullScreenMillis);
        assertEquals(List.of("loaded", "shown", "complete"), events);
    }

    @Test
    public void appLovinRewardedAdGivesTheRewardBeforeItCloses() {
        Databases.configureAd(1100000003L, 4, 5);
        AdSlotThree.INSTANCE.loadAd(activity, recorder(AdSlotThree.INSTANCE, null, 0));
        runFor(AdPlaceholder.fullScreenMillis);
        // The reward must fall between the show and the completion, and the list equality checks
        // that order.
        assertEquals(List.of("loaded", "shown", "reward 1", "complete"), events);
    }

    @Test
    public void audienceNetworkOpenAdCountsDownInItsLayoutThenCompletes() {
        Databases.configureAd(1100000000L, 2, 7);
        FrameLayout adFrame = new FrameLayout(activity);
        AdSlotZero.INSTANCE.loadAd(activity, recorder(AdSlotZero.INSTANCE, adFrame, 7));
        // runFor(0) only drains the looper, so the label is read before any countdown time has
        // passed.
        runFor(0);
        TextView tvTime = adFrame.findViewById(R.id.tvTime);
        assertEquals("关闭(4秒)", tvTime.getText().toString());
        runFor(4000);
        assertEquals(List.of("loaded", "shown", "complete"), events);
    }

    @Test
    public void admobBannerIsPlacedInItsContainer() {
        Databases.configureAd(1100000099L, 1, 6);
        FrameLayout container = new FrameLayout(activity);
        AdSlotSpare.INSTANCE.loadAd(activity, recorder(AdSlotSpare.INSTANCE, container, 6));
        runFor(0);
        // A banner sends no close or completion here, so only the load is recorded.
        assertEquals(List.of("loaded"), events);
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void withoutConfigNoAdIsRequested() {
        // No configureAd call precedes this. With no clock run at all, loadAd reports error code
        // 15 at once and leaves adLoader null.
        AdSlotSix.INSTANCE.loadAd(activity, recorder(AdSlotSix.INSTANCE, null, 0));
        assertEquals(List.of("error 15"), events);
        assertNull(AdSlotSix.INSTANCE.adLoader);
    }
}
