/*
 * Robolectric tests of the download picker screen against the backend. Before each test, setUp
 * resets DownloadFixture, reports Wi-Fi, registers 10 GiB of free space at the save path, clears
 * stored ad slots and resets the click debounce, so every test opens the screen from the same
 * state. The open helper waits until both the episode list and the free-space text are filled.
 * Tests tap episode rows through a measured RecyclerView, then check DownloadEntity rows, the
 * DownloadQueue singleton, dialogs, toasts and started intents. When a reward slot is configured,
 * loadingDialog gates the screen until the reward arrives or the user cancels.
 */
package com.obleza.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cntvall.mvideo.R;
import com.obleza.adutils.db.AdRoomUtils;
import com.obleza.db.entity.DownloadEntity;
import com.sollano.m3u8download.phone.MDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.model.AdContent2;
import app.base.OnNoDoubleClickListener;
import app.download.DownloadQueue;
import app.download.prefs.DownloadPrefs;
import app.testing.Databases;
import standin.AdPlaceholder;

/** The download picker against the backend: sources, episodes, free space, new tasks, the engine. */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadActivityTest {
    @Before
    public void setUp() throws Exception {
        DownloadFixture.setUp();
        DownloadFixture.network(ConnectivityManager.TYPE_WIFI);
        // 10L << 30 = 10737418240 bytes, 10 GiB.
        freeSpace(10L << 30);
        AdRoomUtils.getInstance().adDao().clear();
        // The debounce time is static. Resetting it to 0 keeps the first tap of a test from being
        // dropped as a double click of the previous test's tap.
        OnNoDoubleClickListener.DebounceState.lastClickTime = 0;
    }

    @After
    public void stopTheProgressTimer() {
        // its ticks would reopen this test's database after a later test class closes it
        DownloadQueue.Companion.getInstance().setPolling(false);
    }

    private static void freeSpace(long bytes) {
        File dir = new File(DownloadPrefs.companion.getInstance().getSavedPath());
        // ShadowStatFs takes counts of 4096-byte blocks. 10 GiB gives 2621440 blocks and 200 MiB
        // gives 51200, passed as total, free and available. The int cast holds up to 2^31 − 1
        // blocks, about 8 TiB.
        ShadowStatFs.registerStats(dir, (int) (bytes / 4096), (int) (bytes / 4096), (int) (bytes / 4096));
    }

    /** Opens the picker for videoId and waits for its episode list from the backend. */
    private static VideoDownloadActivity open(long videoId, int episodes) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDownloadActivity.class)
                .putExtra("videoId", videoId);
        VideoDownloadActivity activity = Robolectric.buildActivity(VideoDownloadActivity.class, intent).setup().get();
        // The free-space text is filled separately from the episode list, so the helper waits for
        // both.
        DownloadFixture.waitFor(() -> activity.getAdapter().getData().size() == episodes
                && ((TextView) activity.findViewById(R.id.tvRomSize)).length() > 0);
        return activity;
    }

    private static void tapEpisode(VideoDownloadActivity activity, int position) {
        tap(activity.findViewById(R.id.recyclerEpisode), position);
    }

    private static void tap(RecyclerView list, int position) {
        // Measuring at exactly 1080×1920 and laying out binds the view holders. For a position
        // outside that area, findViewHolderForAdapterPosition returns null and the click throws
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the work posted by the click, so the assertions see its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anEpisodeBecomesADownloadRowAndTheEngineStartsIt() throws Exception {
        VideoDownloadActivity activity = open(203L, 2);
        assertEquals("高清", ((TextView) activity.findViewById(R.id.tvVideoQuality)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_quality).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.tvRomSize)).getText().toString().startsWith("剩余可用空间："));

        tapEpisode(activity, 1);
        // Position 1 is the second episode, so its URL ends with /hls/203/1/2.m3u8.
        String url = activity.getAdapter().getData().get(1).getUrl();
        assertTrue(url.endsWith("/hls/203/1/2.m3u8"));
        DownloadEntity row = DownloadFixture.dao().getByUrl(url);
        assertEquals(203, row.getVideoId());
        assertEquals(1, row.getEpisodeIndex());
        assertEquals("1", row.getSourceWebUrl());
        // started: the queue holds it and its state-2 event reached the row
        assertTrue(DownloadQueue.Companion.getInstance().getDownloadingMap().containsKey(url));
        assertEquals(2, activity.getAdapter().getData().get(1).getState());
        assertEquals("已选缓存数：1", ((TextView) activity.findViewById(R.id.tvSelectCount)).getText().toString());
        // the engine fetches the playlist from the backend and hands the request to its service
        Intent[] service = {null};
        // A lambda cannot assign a local, so a one-element array keeps the intent.
        // getNextStartedService removes the intent it returns, so the one found must be kept
        // rather than fetched again.
        DownloadFixture.waitFor(() -> (service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(MDownloadService.class.getName(), service[0].getComponent().getClassName());
    }

    @Test
    public void theQualityDialogSwitchesToTheOtherSourcesEpisodes() throws Exception {
        VideoDownloadActivity activity = open(201L, 3);
        activity.findViewById(R.id.linear_quality).performClick();
        assertTrue(activity.qualityDialog.isShowing());
        // Position 1 in the quality dialog's list is the second source. Picking it closes the
        // dialog and swaps the episode URLs to source 2.
        tap(activity.qualityDialog.findViewById(R.id.recycler), 1);
        assertFalse(activity.qualityDialog.isShowing());
        assertTrue(activity.getAdapter().getData().get(0).getUrl().endsWith("/hls/201/2/1.m3u8"));
        assertEquals("当前线路2", ((TextView) activity.findViewById(R.id.tvVideoQualityTitle)).getText().toString());
    }

    @Test
    public void withThreeRunningTheNewRowWaits() throws Exception {
        DownloadQueue queue = DownloadQueue.Companion.getInstance();
        // Three empty entries fill the running map, so the new tap should stay in state 0 and stay
        // out of the map.
        for (String name : new String[]{"a", "b", "c"}) {
            queue.getDownloadingMap().put(name, new DownloadEntity());
        }
        VideoDownloadActivity activity = open(202L, 3);
        tapEpisode(activity, 0);
        String url = activity.getAdapter().getData().get(0).getUrl();
        assertEquals(0, DownloadFixture.dao().getByUrl(url).getState());
        assertEquals(3, queue.getDownloadingMap().size());
        assertFalse(queue.getDownloadingMap().containsKey(url));
    }

    @Test
    public void tooLittleFreeSpaceRefusesTheEpisode() throws Exception {
        // 200L << 20 = 209715200 bytes, 200 MiB. The test expects the tap to be refused with a
        // toast and no row stored.
        freeSpace(200L << 20);
        VideoDownloadActivity activity = open(302L, 2);
        tapEpisode(activity, 0);
        assertEquals(activity.getString(R.string.dl_left_no_store), ShadowToast.getTextOfLatestToast());
        assertNull(DownloadFixture.dao().getByUrl(activity.getAdapter().getData().get(0).getUrl()));
    }

    @Test
    public void onMobileDataWithoutNetPlayTheSettingsDialogShows() throws Exception {
        // On mobile data, the tap is expected to ask first, store no row, and send the user to
        // SettingsActivity once they confirm.
        DownloadFixture.network(ConnectivityManager.TYPE_MOBILE);
        VideoDownloadActivity activity = open(303L, 2);
        tapEpisode(activity, 0);
        assertNotNull(activity.commonDialog);
        assertTrue(activity.commonDialog.isShowing());
        assertEquals(activity.getString(R.string.phone_download_tips), activity.commonDialog.message);
        assertNull(DownloadFixture.dao().getByUrl(activity.getAdapter().getData().get(0).getUrl()));
        activity.commonDialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withTheRewardSlotConfiguredTheAdDialogGatesTheScreen() throws Exception {
        // A slot with adId 1100000005 and an empty adInfo list, inserted straight into the ad DAO,
        // is enough for the screen to open loadingDialog.
        AdContent2 slot = new AdContent2();
        slot.adId = 1100000005L;
        slot.adInfo = new ArrayList<>();
        AdRoomUtils.getInstance().adDao().insertAll(new ArrayList<>(List.of(slot)));
        VideoDownloadActivity activity = open(401L, 2);
        assertTrue(activity.loadingDialog.isShowing());
        // Cancelling the gate finishes the screen.
        activity.loadingDialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterTheRewardAdTheGateClosesAndADownloadStarts() throws Exception {
        Databases.configureAd(1100000005L, 1, 5);
        // The shortened ad time is restored in the finally block, because this class has no @After
        // that resets it.
        AdPlaceholder.fullScreenMillis = 300;
        try {
            VideoDownloadActivity activity = open(401L, 2);
            assertTrue(activity.loadingDialog.isShowing());
            activity.loadingDialog.findViewById(R.id.btn_confirm).performClick();
            // the stand-in rewarded ad plays on the main looper's clock, then gives its reward
            for (int i = 0; i < 300 && activity.loadingDialog.isShowing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
            assertFalse(activity.loadingDialog.isShowing());
            tapEpisode(activity, 0);
            // After the gate has closed, a tap stores a row for video 401.
            assertEquals(401, DownloadFixture.dao().getByUrl(activity.getAdapter().getData().get(0).getUrl()).getVideoId());
        } finally {
            AdPlaceholder.fullScreenMillis = 5000;
        }
    }
}
