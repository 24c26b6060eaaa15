/*
 * Checks the finished episodes of one video. The list is ordered by episode index and ignores
 * finished rows of other videos posted over EventBus. A tap opens the offline player at the tapped
 * episode. In edit mode, deleting an episode removes its row and its cached segments.
 */
package com.obleza.main;

import static com.obleza.main.DownloadFixture.dao;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cntvall.mvideo.R;
import com.obleza.db.entity.DownloadEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.download.engine.DownloadEngine;
import app.download.model.DownloadList;

/** The finished episodes of one video. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFinishActivityTest {
    @Before
    public void setUp() throws Exception {
        DownloadFixture.setUp();
    }

    /**
     * Scans the engine cache's keys for the prefix, so an episode's segments are found without
     * knowing their full URLs.
     */
    private static boolean cached(String prefix) {
        for (String key : DownloadEngine.INSTANCE.getCache().getKeys()) {
            if (key.startsWith(prefix)) return true;
        }
        return false;
    }

    @Test
    public void listsTheEpisodesByIndexOpensThePlayerAndDeletesOneWithItsFiles() throws Exception {
        DownloadEntity downloaded = DownloadFixture.download(202, 1);
        // Episode index 1 is stored under .../2.m3u8, so its segment keys begin with hls/202/1/2_.
        String segments = DownloadFixture.BACKEND + "hls/202/1/2_";
        assertTrue(cached(segments));
        DownloadFixture.row(202, 0, 4);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DownloadFinishActivity.class).putExtra("videoId", 202);
        DownloadFinishActivity activity = Robolectric.buildActivity(DownloadFinishActivity.class, open).setup().get();
        // Index 1 was stored before index 0, yet the first entry has index 0, so the list is
        // sorted by index.
        DownloadFixture.waitFor(() -> activity.getAdapter().getData().size() == 2);
        assertEquals(0, activity.getAdapter().getData().get(0).getEpisodeIndex());
        assertEquals("video 202", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // A finished episode of another video stays out of this list.
        EventBus.getDefault().post(new DownloadList(Collections.singletonList(DownloadFixture.row(203, 0, 4))));
        assertEquals(2, activity.getAdapter().getData().size());

        // Position 1 is the downloaded episode, index 1, which the player must receive as its
        // download index.
        DownloadFixture.row(activity, R.id.recyclerFinish, 1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(202, play.getIntExtra("videoId", 0));
        assertEquals(1, play.getIntExtra("AROUTER_KEY_DOWNLOAD_INDEX", -1));

        activity.findViewById(R.id.tvEdit).performClick();
        DownloadFixture.row(activity, R.id.recyclerFinish, 1).performClick();
        activity.findViewById(R.id.btnDelete).performClick();
        assertEquals(1, activity.getAdapter().getData().size());
        assertNull(dao().getByUrl(downloaded.getDownloadUrl()));
        // The row is gone at once, but the cached segments go later, hence the wait.
        DownloadFixture.waitFor(() -> !cached(segments));
    }
}
