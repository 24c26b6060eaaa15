/*
 * Exercises VideoControllerView placed in host, which sits in page, on a plain activity. The tests
 * cover the time label's format, the zoom button that moves host into the window's content view
 * and back, and the lock button that hides the control bar. The fullscreen test also records what
 * the screen-status listener reports on each change.
 */
package com.sollano.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cntvall.mvideo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoControllerViewTest {
    private AppCompatActivity activity;
    private FrameLayout host;
    private VideoControllerView controller;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        host = new FrameLayout(activity);
        controller = new VideoControllerView(activity, Robolectric.buildAttributeSet().build());
        host.addView(controller);
        page.addView(host);
        activity.setContentView(page);
    }

    @Test
    public void timeTextShowsPositionOverDuration() {
        // 125000 ms and 65000 ms format as minutes:seconds, 02:05 and 01:05, shown as
        // position/duration.
        controller.setDuration(125000);
        controller.setProgress(65000);
        assertEquals("01:05/02:05", ((TextView) controller.findViewById(R.id.tvVideoTime)).getText().toString());
    }

    @Test
    public void fullScreenMovesThePlayerToTheWindowAndBack() {
        ArrayList<Boolean> reported = new ArrayList<>();
        controller.setOnScreenStatusChangedListener(reported::add);
        ViewGroup content = activity.findViewById(android.R.id.content);

        // Zooming in reparents host itself, not the controller, to android.R.id.content, shows the
        // speed button and reports true. The second click reverses all of this, hides the button
        // again and reports false.
        controller.findViewById(R.id.layoutZoom).performClick();
        assertTrue(controller.isFullscreen());
        assertSame(content, host.getParent());
        assertEquals(View.VISIBLE, controller.findViewById(R.id.tvSpeed).getVisibility());

        controller.findViewById(R.id.layoutZoom).performClick();
        assertFalse(controller.isFullscreen());
        assertEquals(View.GONE, controller.findViewById(R.id.tvSpeed).getVisibility());
        assertEquals(java.util.Arrays.asList(true, false), reported);
    }

    @Test
    public void lockHidesTheControlsUntilUnlocked() {
        // The screen status is set to 1 before the lock button is used.
        controller.setScreenStatus(1);
        View bar = controller.findViewById(R.id.layoutController);
        View lock = controller.findViewById(R.id.btnLock);

        lock.performClick();
        assertTrue(controller.isLocked());
        // While locked, the bar is INVISIBLE (it keeps its layout space) and the lock button stays
        // VISIBLE, so the same button can unlock.
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, lock.getVisibility());

        lock.performClick();
        assertFalse(controller.isLocked());
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
