/*
 * Robolectric tests of the video detail screen against a backend started once for the class. Each
 * test drives VideoDetailActivity through an ActivityController and checks the URI of the player's
 * current MediaItem, which follows /hls/<video>/<source>/<episode>.m3u8 with source and episode
 * counted from 1. open builds the screen and waits until the detail is loaded and a playlist has
 * reached ExoPlayer, while the other helpers find the player views and read that URI. The @Before
 * and @After pair shortens full-screen ads and resets the singleton ad slots, the reopen ad and
 * the databases, so state from one test does not reach the next.
 */
package com.obleza.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cntvall.mvideo.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.obleza.adutils.utils.ReOpenAdTools;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.HistoryVideoEntity;
import com.obleza.main.widget.VideoRecommendView;
import com.sollano.videoplayer.VideoPlayerView;
import com.sollano.videoplayer.player.ExoPlayerView;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ad.plan.AdSlot;
import app.ad.plan.AdSlotFirstFill;
import app.ad.plan.AdSlotNine;
import app.ad.plan.AdSlotThree;
import app.dialog.CommonDialog;
import app.testing.Backend;
import app.testing.Databases;
import standin.AdPlaceholder;

/** The detail screen against the stand-in backend: video 301 has 3 episodes on 2 sources. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {
    /**
     * Kept so tests can drive pause, stop, start and resume. Tests that build the screen directly
     * set only activity.
     */
    private ActivityController<VideoDetailActivity> controller;
    private VideoDetailActivity activity;

    @BeforeClass
    public static void startBackend() {
        // Runs once before any test in the class; each test then talks to the same backend.
        Backend.start();
    }

    @Before
    public void shortAds() {
        // Full-screen ads close after 300 ms, well inside waitFor's limit of 1000 rounds of 10 ms;
        // @After restores 5000.
        AdPlaceholder.fullScreenMillis = 300;
    }

    @After
    public void closeDatabases() {
        AdPlaceholder.fullScreenMillis = 5000;
        // The slot objects are singletons that outlive a test. Each is reset and has its config
        // and loader cleared, so the next test starts with no loaded ad.
        for (AdSlot slot : new AdSlot[] {AdSlotFirstFill.INSTANCE, AdSlotThree.INSTANCE, AdSlotNine.INSTANCE}) {
            slot.reset(true);
            slot.adConfig = null;
            slot.adLoader = null;
        }
        ReOpenAdTools.adConfig = null;
        // Detaches the reopen-ad observer from the process lifecycle, so it does not carry over
        // into the next test.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(ReOpenAdTools.INSTANCE);
        Databases.closeAll();
    }

    /** Whether the ad stand-in with this text covers the screen. */
    private boolean adShown(String text) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Only the decor view's last, topmost child is checked, so an ad hidden under a
        // later-added view counts as not shown.
        View top = decor.getChildAt(decor.getChildCount() - 1);
        // contentEquals compares the characters whatever CharSequence type the TextView holds.
        return top instanceof TextView && text.contentEquals(((TextView) top).getText());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round advances the paused main looper by 10 ms so posted UI work runs, then sleeps
        // 10 ms so background threads can progress. After at most 1000 rounds, the assertion fails
        // instead of hanging.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private void open(long videoId) throws InterruptedException {
        // videoId is passed to putExtra as a long, even when open is called with an int literal
        // such as 301, so the screen can read it with getLongExtra.
        Intent intent = new Intent().putExtra("videoId", videoId);
        controller = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        activity = controller.get();
        // Both conditions are needed, because videoDetail can be set before the player receives
        // its first playlist.
        waitFor(() -> activity.videoDetail != null && url().endsWith(".m3u8"));
    }

    private VideoPlayerView player() {
        return activity.findViewById(R.id.videoPlayer);
    }

    private ExoPlayerView exo() {
        return player().findViewById(R.id.playerView);
    }

    /** The playlist the player was last given, "" when none. */
    private String url() {
        ExoPlayer exo = exo().getPlayer();
        // Gives "" when there is no player yet or it holds no item, so URL checks made before
        // playback fail quietly and keep waiting.
        MediaItem item = exo == null ? null : exo.getCurrentMediaItem();
        return item == null ? "" : item.localConfiguration.uri.toString();
    }

    @Test
    public void opensTheVideoWithItsSourcesAndEpisodesAndPlaysTheFirst() throws Exception {
        open(301);
        assertEquals("Sky Pirates", ((TextView) activity.findViewById(R.id.tvInfoTitle)).getText().toString());
        assertEquals(2, activity.getSourceAdapter().getData().size());
        assertEquals(3, activity.getEpisodeAdapter().getData().size());
        // Source 1, episode 1: the first entry of each list plays on open.
        assertTrue(url().endsWith("/hls/301/1/1.m3u8"));
        waitFor(() -> exo().isReady() && exo().isPlaying());
    }

    @Test
    public void nextAndAnEpisodePickSwitchThePlaylist() throws Exception {
        open(301);
        // Three routes switch episodes. The play-next listener goes from episode 1 to 2, the
        // adapter click at position 2 picks episode 3, and the controller's episode index 0
        // returns to episode 1. Each switch is awaited because the new playlist arrives
        // asynchronously.
        player().getOnPlayNextListener().onPlayNext();
        waitFor(() -> url().endsWith("/hls/301/1/2.m3u8"));
        activity.getEpisodeAdapter().getOnItemClickListener().onItemClick(activity.getEpisodeAdapter(), player(), 2);
        waitFor(() -> url().endsWith("/hls/301/1/3.m3u8"));
        player().getOnControllerEpisodeClickListener().onEpisodeClick(0, false);
        waitFor(() -> url().endsWith("/hls/301/1/1.m3u8"));
    }

    @Test
    public void aSourcePickedByHandKeepsThePosition() throws Exception {
        open(301);
        // Waiting for more than 500 ms of progress means a position of 0 cannot pass the final
        // check by accident.
        waitFor(() -> exo().isReady() && player().getCurrentProgress() > 500);
        long position = player().getCurrentProgress();
        // Adapter position 1 is the second source, so its first episode should play,
        // /hls/301/2/1.m3u8.
        activity.getSourceAdapter().getOnItemClickListener().onItemClick(activity.getSourceAdapter(), player(), 1);
        waitFor(() -> url().endsWith("/hls/301/2/1.m3u8") && exo().isReady());
        // At least the old position, since playback keeps running between the two reads.
        assertTrue(player().getCurrentProgress() >= position);
    }

    @Test
    public void aBrokenSourceFailsOverToTheNextThenAllFailedIsShown() throws Exception {
        open(301);
        // Episode 2 of the first source points at a playlist the backend does not have.
        activity.videoDetail.play_info.get(0).episodes.get(1).url = "http://127.0.0.1:8360/hls/301/9/2.m3u8";
        // Playing index 1 fails on source 1, so the screen moves to source 2's episode 2, and the
        // presenter's 0-based playIndex becomes 1.
        activity.switchEpisode(1);
        waitFor(() -> url().endsWith("/hls/301/2/2.m3u8"));
        assertEquals(1, activity.getPresenter().playIndex);

        activity.videoDetail.play_info.get(1).episodes.get(1).url = "http://127.0.0.1:8360/hls/301/9/2.m3u8";
        // Replays the current selection now that episode 2 is broken on both sources, leaving no
        // source to fail over to.
        activity.playSelectedSource();
        waitFor(() -> activity.commonDialog != null && activity.commonDialog.isShowing());
        assertEquals(activity.getString(R.string.error_video_all_source_failed), activity.commonDialog.message);
    }

    @Test
    public void theFavoriteToggleIsStoredAndShown() throws Exception {
        open(201);
        Button button = activity.findViewById(R.id.btnFavorite);
        button.performClick();
        // The favorite flag is set after an asynchronous call, so the test waits for it before
        // checking the stored row and the drawable.
        waitFor(() -> activity.videoDetail.isFavorite);
        assertNotNull(RoomDatabaseUtils.getInstance().getUnlockDao().findByVideoId(201));
        assertEquals(R.drawable.ic_video_favorited, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    @Test
    public void relatedVideosShowAndOpenTheirDetail() throws Exception {
        open(301);
        VideoRecommendView related = activity.findViewById(R.id.videoRecommendView);
        // The related list loads separately from the detail, so the test waits for its 2 items
        // before tapping.
        waitFor(() -> VideoRecommendView.adapterOf(related).getData().size() == 2);
        VideoRecommendView.adapterOf(related).getOnItemClickListener()
                .onItemClick(VideoRecommendView.adapterOf(related), related, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The first related video's intent carries videoId 302 as a long; getNextStartedActivity
        // returns the intent without starting it.
        assertEquals(302L, next.getLongExtra("videoId", 0));
    }

    @Test
    public void leavingTheScreenSavesTheWatchPosition() throws Exception {
        open(303);
        waitFor(() -> exo().isReady() && player().getCurrentProgress() > 500);
        // Pausing makes the screen write the watch history asynchronously, so the test polls for
        // the row of video 303.
        controller.pause();
        waitFor(() -> RoomDatabaseUtils.getInstance().getLimitDao().getById(303) != null);
        HistoryVideoEntity history = RoomDatabaseUtils.getInstance().getLimitDao().getById(303);
        // The history stores the episode counted from 0, while the playlist path counts it from 1.
        assertEquals(0, history.episode);
        assertTrue(history.progress > 500);
    }

    @Test
    public void aNormalCategoryVideoPlaysAfterTheUnlockPanel() throws Exception {
        Intent intent = new Intent().putExtra("videoId", 202L);
        // open is not used here, because it waits for a playlist and this video gets none until
        // the unlock panel is tapped.
        activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        View unlock = player().findViewById(R.id.layoutUnLock);
        // isShown is true only when the panel and all its ancestors are visible and attached.
        waitFor(() -> activity.videoDetail != null && unlock.isShown());
        // An empty URI shows that nothing was handed to the player before the unlock.
        assertEquals("", url());
        unlock.performClick();
        waitFor(() -> url().endsWith("/hls/202/1/1.m3u8"));
    }

    @Test
    public void aRewardAdUnlocksTheEpisodeAndThenItPlays() throws Exception {
        // An ad slot with id 1100000003 is stored before the screen opens; with it, the test
        // expects the unlock to go through the rewarded ad.
        Databases.configureAd(1100000003L, 1, 5);
        Intent intent = new Intent().putExtra("videoId", 202L);
        activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        View unlock = player().findViewById(R.id.layoutUnLock);
        waitFor(() -> activity.videoDetail != null && unlock.isShown());
        unlock.performClick();
        // The ad covers the screen first while no playlist is set. Only after it closes, 300 ms
        // later, does episode 1 start.
        waitFor(() -> adShown("Rewarded ad (stand-in)"));
        assertEquals("", url());
        waitFor(() -> url().endsWith("/hls/202/1/1.m3u8"));
        assertFalse(adShown("Rewarded ad (stand-in)"));
        assertFalse(activity.getPresenter().getEpisodeFlags().get(0, true));
    }

    @Test
    public void theInterstitialShowsWhenPlaybackStarts() throws Exception {
        Databases.configureAd(1100000001L, 1, 4);
        open(301);
        // Waiting for the ad to appear before waiting for playback matters: checking playback
        // alone could pass without the ad ever being shown.
        waitFor(() -> adShown("Interstitial ad (stand-in)"));
        waitFor(() -> !adShown("Interstitial ad (stand-in)") && exo().isReady() && exo().isPlaying());
    }

    @Test
    public void theReopenAdShowsWhenTheAppComesBack() throws Exception {
        // On a device the manifest's provider starts the process lifecycle with the app.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Databases.configureAd(1100000009L, 1, 4);
        // The config fetch of the app start, now that Ads.db holds a reopen slot.
        ReOpenAdTools.INSTANCE.initLauncher("com.obleza.main.SplashActivity");
        // Waits for the config fetch that initLauncher starts before opening the screen.
        waitFor(() -> ReOpenAdTools.adConfig != null);
        open(303);
        // Pausing and stopping sends the screen to the background. The test waits for slot nine's
        // loader to finish loading, because only a loaded ad can be shown on return.
        controller.pause().stop();
        waitFor(() -> AdSlotNine.INSTANCE.adLoader != null && AdSlotNine.INSTANCE.adLoader.isLoaded);
        // Starting and resuming brings the screen back, and the reopen ad is then expected over
        // it.
        controller.start().resume();
        waitFor(() -> adShown("Interstitial ad (stand-in)"));
    }

    @Test
    public void aMissingIdShowsItsDialogAndLeaves() throws Exception {
        // An intent without videoId makes the screen set commonDialog during setup, so it is read
        // without waiting.
        activity = Robolectric.buildActivity(VideoDetailActivity.class, new Intent()).setup().get();
        CommonDialog dialog = activity.commonDialog;
        assertEquals(activity.getString(R.string.error_id_null), dialog.message);
        // Calls the confirm listener directly with a null view; confirming is expected to finish
        // the screen.
        dialog.confirmListener.onClick(null);
        assertTrue(activity.isFinishing());
    }
}
