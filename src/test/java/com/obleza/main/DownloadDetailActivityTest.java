/*
 * Checks the downloads overview built from the rows in downloadBean, with the engine and database
 * reset by DownloadFixture before each test. The first test downloads one episode and stores a
 * second with state 3. It expects the screen to requeue that second episode as state 2 and to send
 * taps to the finished and running screens. The second test deletes every finished episode of a
 * video through edit mode.
 */
package com.obleza.main;

import static com.obleza.main.DownloadFixture.dao;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cntvall.mvideo.R;
import com.obleza.db.entity.DownloadEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.download.DownloadQueue;

/** The downloads overview over the engine's rows. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDetailActivityTest {
    @Before
    public void setUp() throws Exception {
        DownloadFixture.setUp();
    }

    @Test
    public void resumesUnfinishedTasksAndShowsTheRunningSummaryAndTheFinishedVideo() throws Exception {
        DownloadFixture.download(201, 0);
        DownloadEntity cut = DownloadFixture.row(201, 1, 3); // running when the process ended
        DownloadQueue queue = DownloadQueue.Companion.getInstance();
        // With the queue marked as not running, the requeue has to come from the screen opening.
        queue.setRunning(false);
        // the download notification opens the screen by its action
        Intent open = new Intent("com.cntvall.mvideo_download_detail");
        // The manifest must map this action to DownloadDetailActivity before the test opens the
        // screen with it.
        assertEquals(DownloadDetailActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(open, 0).activityInfo.name);
        DownloadDetailActivity activity = Robolectric.buildActivity(DownloadDetailActivity.class, open).setup().get();

        assertEquals(2, dao().getByUrl(cut.getDownloadUrl()).getState());
        assertTrue(queue.getDownloadingMap().containsKey(cut.getDownloadUrl()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragmentRunning).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.tvDlName)).getText().toString().startsWith("video 201"));
        // Both rows belong to video 201, yet its album entry counts one episode: only the
        // downloaded one is counted.
        assertEquals(1, activity.getAlbumAdapter().getData().size());
        assertEquals(1, activity.getAlbumAdapter().getData().get(0).getAlbumCount());

        // DownloadFixture.row lays the list out at 1080x1920 first, because an unlaid list has no
        // view holders to click.
        DownloadFixture.row(activity, R.id.recyclerDl, 0).performClick();
        Intent finished = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadFinishActivity.class.getName(), finished.getComponent().getClassName());
        assertEquals(201, finished.getIntExtra("videoId", 0));
        activity.findViewById(R.id.fragmentRunning).performClick();
        assertEquals(DownloadRunningActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editSelectAllAndDeleteRemoveEveryFinishedEpisodeOfTheVideo() {
        DownloadFixture.row(202, 0, 4);
        DownloadFixture.row(202, 1, 4);
        DownloadDetailActivity activity = Robolectric.buildActivity(DownloadDetailActivity.class).setup().get();
        // Two finished episodes of video 202 appear as a single album entry with a count of 2.
        assertEquals(2, activity.getAlbumAdapter().getData().get(0).getAlbumCount());

        activity.findViewById(R.id.tvEdit).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_edit).getVisibility());
        activity.findViewById(R.id.btnAll).performClick();
        // After select all, the button shows the label for undoing the selection.
        assertEquals("取消全选", ((TextView) activity.findViewById(R.id.btnAll)).getText().toString());
        activity.findViewById(R.id.btnDelete).performClick();

        // Delete clears the rows from the database and from the list, and leaves edit mode.
        assertTrue(dao().getCompletedByVideoId(202).isEmpty());
        assertTrue(activity.getAlbumAdapter().getData().isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_edit).getVisibility());
    }
}
