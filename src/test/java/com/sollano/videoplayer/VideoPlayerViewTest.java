/*
 * Plays media through VideoPlayerView inside a plain activity. An HLS playlist written to a
 * temporary folder must prepare, play, report a duration near one second and report its position
 * when stopped. A playlist path that has no file must reach the error listener with the loading
 * view hidden. Playback work runs off the main thread, so waitFor pumps the main looper and sleeps
 * until the condition holds.
 */
package com.sollano.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cntvall.mvideo.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.sollano.videoplayer.player.ExoPlayerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private VideoPlayerView view;

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        view = new VideoPlayerView(activity, Robolectric.buildAttributeSet().build());
        view.initController();
        activity.setContentView(view);
    }

    /**
     * Up to 500 rounds of 10 ms looper time plus 10 ms real sleep, about five seconds. If the
     * condition still fails, the assertTrue fails the test.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A one-segment HLS playlist whose segment is packed ADTS audio (about one second). */
    private String hlsPlaylist() throws Exception {
        File segment = dir.newFile("seg0.aac");
        try (FileOutputStream out = new FileOutputStream(segment)) {
            // Each frame is a 7-byte header plus 100 zero bytes, so its length is 107. That 13-bit
            // value is spread over header bytes 3 to 5: 107 >> 11 = 0 goes into the low bits of
            // byte 3, 107 >> 3 = 13 is byte 4, and (107 & 7) << 5 = 96 fills the top of byte 5.
            int length = 7 + 100;
            for (int i = 0; i < 43; i++) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) (0x80 | (length >> 11)),
                        (byte) (length >> 3), (byte) (((length & 7) << 5) | 0x1F), (byte) 0xFC});
                out.write(new byte[100]);
            }
        }
        File playlist = dir.newFile("index.m3u8");
        // The playlist names the segment by relative path, so the player resolves it against the
        // playlist's own file URI in the same folder. It declares one segment of 1.0 seconds.
        Files.write(playlist.toPath(), ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n"
                + "#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:1.0,\nseg0.aac\n#EXT-X-ENDLIST\n").getBytes());
        return Uri.fromFile(playlist).toString();
    }

    @Test
    public void playsAnHlsUrlAndReportsThePositionWhenStopped() throws Exception {
        boolean[] prepared = {false};
        ArrayList<Long> stoppedAt = new ArrayList<>();
        view.setOnVideoPreparedListener(() -> {
            prepared[0] = true;
            view.showControllerIfNeeded();
        });
        view.setOnVideoPrepareStopListener(stoppedAt::add);

        view.playVideo(hlsPlaylist(), "第1集", 0L, false);
        waitFor(() -> prepared[0]);

        ExoPlayerView player = view.findViewById(R.id.playerView);
        assertTrue(player.isReady());
        assertTrue(player.isPlaying());
        // The duration must be within 100 ms of 1000, the length the playlist declares.
        assertEquals(1000L, player.getDuration(), 100L);
        // The position must pass zero before the stop, proving that playback advanced. The stop
        // listener must then report at least that position.
        waitFor(() -> view.getCurrentProgress() > 0);
        long position = view.getCurrentProgress();
        view.stopPlayback();
        assertTrue(stoppedAt.get(0) >= position);
    }

    @Test
    public void aFailingUrlReachesTheErrorCallback() throws Exception {
        ExoPlaybackException[] error = {null};
        view.setOnVideoErrorListener(e -> error[0] = e);

        // missing.m3u8 is never created in the folder, so loading fails and the error listener
        // receives an ExoPlaybackException.
        view.playVideo(Uri.fromFile(new File(dir.getRoot(), "missing.m3u8")).toString(), "第1集", 0L, false);
        waitFor(() -> error[0] != null);

        assertNotNull(error[0]);
        VideoControllerView controller = view.findViewById(R.id.controller);
        // Once the error is reported, the controller's loading view is GONE.
        assertEquals(View.GONE, controller.findViewById(R.id.loading).getVisibility());
    }
}
