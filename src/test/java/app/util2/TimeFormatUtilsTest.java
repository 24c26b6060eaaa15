/*
 * Checks the player's duration strings and that the app's string resources resolve in this
 * Robolectric test module.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeFormatUtilsTest {

    @Test
    public void formatsPlayerTimesUnderAnHourOverAnHourAndCapped() {
        assertEquals("00:00", TimeFormatUtils.formatDuration(1000));
        // 125000 ms is 125 s, so two minutes and five seconds; 3725000 ms adds an hour, which
        // brings in the hour field; 100 hours is capped at 99:59:59.
        assertEquals("02:05", TimeFormatUtils.formatDuration(125000));
        assertEquals("01:02:05", TimeFormatUtils.formatDuration(3725000));
        assertEquals("99:59:59", TimeFormatUtils.formatDuration(100L * 3600 * 1000));
    }

    @Test
    public void linkedResourcesLoad() {
        assertEquals("MVideo", RuntimeEnvironment.getApplication().getString(com.cntvall.mvideo.R.string.app_name));
    }
}
