/*
 * Checks the offline player. One test plays an episode whose server has been stopped and saves the
 * progress on pause. The others move on to the next episode, and close with a toast when the
 * stored file is missing.
 */
package com.obleza.main;

import static com.obleza.main.DownloadFixture.dao;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cntvall.mvideo.R;
import com.obleza.db.entity.DownloadEntity;
import com.sollano.videoplayer.VideoPlayerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;

/** The offline player. */
@RunWith(RobolectricTestRunner.class)
public class DownloadPlayerActivityTest {
    @Before
    public void setUp() throws Exception {
        DownloadFixture.setUp();
    }

    @Test
    public void playsAFinishedEpisodeFromTheCacheWithItsServerGoneAndStoresTheProgress() throws Exception {
        // the backend behind a server of its own, which goes away once the episode is downloaded
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request path is fetched from the backend and relayed with status 200 and its full
        // length; port 0 above lets the system pick a free port.
        server.createContext("/", exchange -> {
            try (InputStream in = new URL(DownloadFixture.BACKEND + exchange.getRequestURI().getPath().substring(1)).openStream()) {
                byte[] body = in.readAllBytes();
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        // Downloads video 201, index 0, through this server, so the episode's URL carries the
        // server's port.
        DownloadEntity episode = DownloadFixture.download("http://127.0.0.1:" + server.getAddress().getPort() + "/", 201, 0);
        // stop(0) closes the server without delay; from here playback can only come from the
        // downloaded data.
        server.stop(0);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), DownloadPlayerActivity.class)
                .putExtra("videoId", 201).putExtra("AROUTER_KEY_DOWNLOAD_INDEX", 0);
        // The controller is kept so the test can pause the activity later.
        ActivityController<DownloadPlayerActivity> controller = Robolectric.buildActivity(DownloadPlayerActivity.class, open).setup();
        VideoPlayerView player = controller.get().findViewById(R.id.videoPlayer);
        DownloadFixture.waitFor(() -> player.getCurrentProgress() > 0);
        // Pausing the activity must write the play progress into the episode's row.
        controller.pause();
        assertTrue(dao().getByUrl(episode.getDownloadUrl()).getPlayProgress() > 0);
    }

    @Test
    public void nextPlaysTheFollowingEpisode() {
        DownloadFixture.row(202, 0, 4);
        DownloadEntity second = DownloadFixture.row(202, 1, 4);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DownloadPlayerActivity.class).putExtra("videoId", 202);
        DownloadPlayerActivity activity = Robolectric.buildActivity(DownloadPlayerActivity.class, open).setup().get();

        ((VideoPlayerView) activity.findViewById(R.id.videoPlayer)).getOnPlayNextListener().onPlayNext();
        // Advances the main looper's clock by 600 ms so that delayed work posted up to then runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // currentPosition and downloadUrl must now point at the second row, index 1.
        assertEquals(1, activity.currentPosition);
        assertEquals(second.getDownloadUrl(), activity.downloadUrl);
    }

    @Test
    public void aMissingFileShowsTheToastAndCloses() {
        DownloadEntity broken = DownloadFixture.row(202, 0, 4);
        // The stored file path leads nowhere, so the player cannot open the episode.
        broken.setFilePath("/nonexistent/dl");
        dao().update(broken);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DownloadPlayerActivity.class).putExtra("videoId", 202);
        DownloadPlayerActivity activity = Robolectric.buildActivity(DownloadPlayerActivity.class, open).setup().get();

        assertEquals("下载文件出错，无法正常播放！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
