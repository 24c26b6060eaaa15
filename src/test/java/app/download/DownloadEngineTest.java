/*
 * Robolectric tests of the download path from DownloadActions through the queues and each engine's
 * ExoPlayer DownloadManager to the download services. The server is an HttpServer on a loopback
 * port that serves a two-segment HLS stream. setUp prepares the engine through DownloadFixture,
 * starts the server and registers the test on EventBus so it collects every posted DownloadList.
 * Rows go into the app database's download table. The download helper starts a row, runs the
 * service the engine asked for and polls the row's state. The failure tests call onDownloadChanged
 * directly instead.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.db.dao.DownloadDao;
import app.download.engine.DownloadEngine;
import app.download.model.DownloadList;
import app.download.prefs.DownloadPrefs;
import app.download.storage.StorageDownloadEngine;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.DownloadEntity;
import com.obleza.main.DownloadFixture;
import com.cntvall.mvideo.R;
import com.sollano.m3u8download.phone.MDownloadService;
import com.sollano.m3u8download.phone.NotificationReceiver;
import com.sollano.m3u8download.sd.MDownloadServiceSD;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The phone engine: an HLS download through DownloadActions / DownloadQueue / MDownloadService. */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    /**
     * Each segment is 3000 zero bytes, so two segments give at least 6000 downloaded bytes.
     */
    private static final byte[] SEGMENT = new byte[3000];
    private HttpServer server;
    private String base;
    private final List<DownloadList> events = new ArrayList<>();
    private Notification notification;

    @Before
    public void setUp() throws Exception {
        DownloadFixture.prepareEngine();
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            // Any path ending in master.m3u8 matches. Its single variant, index.m3u8, is relative,
            // so a stream under /v/sd/ resolves its segments under base + sd/.
            if (path.endsWith("master.m3u8")) {
                body = ("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS=\"avc1.42c01e,mp4a.40.2\"\n"
                        + "index.m3u8\n").getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("index.m3u8")) {
                body = ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n"
                        + "#EXTINF:10.0,\nseg0.ts\n#EXTINF:10.0,\nseg1.ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8);
            } else {
                // Every other path, including each segment, gets the same byte array whatever its
                // name.
                body = SEGMENT;
            }
            // Declaring the length before writing sends a fixed-length response rather than a
            // chunked one.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/v/";
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop(0);
    }

    @Subscribe
    public void onDownloadList(DownloadList list) {
        events.add(list);
    }

    private DownloadDao dao() {
        return RoomDatabaseUtils.getInstance().getHomeDao();
    }

    private DownloadEntity row(String url, int state) {
        DownloadEntity entity = new DownloadEntity();
        entity.setDownloadUrl(url);
        entity.setSourceWebUrl("1");
        entity.setEpisodeName(url);
        entity.setState(state);
        dao().insert(entity);
        return entity;
    }

    /** Starts url through DownloadActions, runs the service the engine asks for, waits for the end. */
    private DownloadEntity download(String url, Class<? extends Service> service) throws Exception {
        // Toggling a state-0 row starts it, which shows as state 2 in the table.
        DownloadActions.INSTANCE.togglePlayPause(row(url, 0));
        assertEquals(2, dao().getByUrl(url).getState());
        Intent intent = null;
        // Polls for up to ten seconds for the engine's startService call, idling the main looper
        // on each pass.
        for (long end = System.currentTimeMillis() + 10000; intent == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            Thread.sleep(20);
        }
        assertNotNull("the engine hands the request to its download service", intent);
        assertEquals(service.getName(), intent.getComponent().getClassName());
        // Robolectric does not run started services on its own. The test builds the service from
        // the recorded intent, creates and starts it, and keeps the foreground notification it
        // posts.
        notification = shadowOf(Robolectric.buildService(service, intent).create().startCommand(0, 1).get())
                .getLastForegroundNotification();
        // Waits up to fifteen seconds for state 4. On timeout the row is returned as it stands,
        // and the caller's assertion fails.
        for (long end = System.currentTimeMillis() + 15000;
             dao().getByUrl(url).getState() != 4 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return dao().getByUrl(url);
    }

    @Test
    public void hlsDownloadFetchesPlaylistAndSegmentsIntoTheCacheAndEndsCompleted() throws Exception {
        String url = base + "master.m3u8";
        DownloadEntity done = download(url, MDownloadService.class);
        assertEquals(4, done.getState());
        // 2 × 3000: both segments were fetched in full.
        assertTrue(done.getBytesDownloaded() >= 2 * SEGMENT.length);
        assertTrue(DownloadEngine.INSTANCE.getCache().getKeys().contains(base + "seg1.ts"));
        assertFalse(DownloadQueue.Companion.getInstance().getDownloadingMap().containsKey(url));
        // Scans every posted list for this URL in state 4, so progress events alone do not satisfy
        // the check.
        boolean completedPosted = false;
        for (DownloadList list : events) {
            for (DownloadEntity e : list.entities) {
                completedPosted |= url.equals(e.getDownloadUrl()) && e.getState() == 4;
            }
        }
        assertTrue("progress and completion are posted on EventBus", completedPosted);
        // the download notification; a tap opens the downloads overview through NotificationReceiver
        assertEquals(R.drawable.ic_download, notification.getSmallIcon().getResId());
        // The receiver gets the intent saved in the notification's content PendingIntent, and it
        // must start an activity with the downloads action.
        new NotificationReceiver().onReceive(RuntimeEnvironment.getApplication(),
                shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals("com.cntvall.mvideo_download_detail",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void otherFolderUsesTheSdEngineWithItsOwnCacheAndDownloadTable() throws Exception {
        // A folder in the app's files directory serves as the other storage path.
        File card = new File(RuntimeEnvironment.getApplication().getFilesDir(), "card");
        card.mkdirs();
        DownloadPrefs prefs = DownloadPrefs.companion.getInstance();
        // false selects the other folder, and user_sd_path is also written with the same path.
        prefs.updateDownloadPath(false, card.getAbsolutePath());
        prefs.prefs.edit().putString("user_sd_path", card.getAbsolutePath()).apply();
        String url = base + "sd/master.m3u8";
        assertEquals(4, download(url, MDownloadServiceSD.class).getState());
        assertTrue(StorageDownloadEngine.INSTANCE.getCache().getKeys().contains(base + "sd/seg1.ts"));
        // not in the phone engine's table of the same database, so that engine never runs it
        assertNull(new DefaultDownloadIndex(StorageDownloadEngine.databaseProvider).getDownload(url));
    }

    @Test
    public void aFourthStartSendsTheOldestRunningTaskBackToWaiting() {
        DownloadQueue queue = DownloadQueue.Companion.getInstance();
        // Cleared first so that entries left by earlier tests do not count against the limit.
        queue.getDownloadingMap().clear();
        for (String name : new String[]{"a", "b", "c", "d"}) {
            DownloadActions.INSTANCE.togglePlayPause(row(base + name + ".m3u8", 0));
        }
        // The fourth start evicts a, the oldest by insertion, and keeps b, c and d in order.
        assertEquals(new ArrayList<>(List.of(base + "b.m3u8", base + "c.m3u8", base + "d.m3u8")),
                new ArrayList<>(queue.getDownloadingMap().keySet()));
        // a goes back to state 0 rather than being removed.
        assertEquals(0, dao().getByUrl(base + "a.m3u8").getState());
        assertEquals(2, dao().getByUrl(base + "d.m3u8").getState());
    }

    /** In either engine a failed download frees its place and the next waiting task starts. */
    @Test
    public void aFailedDownloadStartsTheNextWaitingOne() {
        DownloadQueue queue = DownloadQueue.Companion.getInstance();
        queue.getDownloadingMap().clear();
        // The same failure is reported to each engine in turn, each with its own running map.
        failThenStartNext(queue, DownloadEngine.INSTANCE.getDownloadManager(), "phone", queue.getDownloadingMap());
        DownloadTaskManager manager = DownloadTaskManager.Companion.getInstance();
        failThenStartNext(manager, StorageDownloadEngine.INSTANCE.getDownloadManager(), "sd", manager.getActiveTasks());
    }

    private void failThenStartNext(DownloadManager.Listener engine, DownloadManager downloads, String folder,
                                   Map<String, DownloadEntity> running) {
        String failing = row(base + folder + "/failing.m3u8", 2).getDownloadUrl();
        // Placed in the running map by hand so the failure has a place to free.
        running.put(failing, dao().getByUrl(failing));
        String next = row(base + folder + "/master.m3u8", 0).getDownloadUrl();
        DownloadRequest request = new DownloadRequest.Builder(failing, Uri.parse(failing)).build();
        // A Download in STATE_FAILED with an unset content length, passed straight to the listener
        // with a null exception.
        engine.onDownloadChanged(downloads, new Download(request, Download.STATE_FAILED, 0, 0, C.LENGTH_UNSET, 0,
                Download.FAILURE_REASON_UNKNOWN), null);
        // Lets main-looper work posted by the listener run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The failed row ends in state 5, the waiting row starts (state 2), and only that row is
        // left running.
        assertEquals(5, dao().getByUrl(failing).getState());
        assertEquals(2, dao().getByUrl(next).getState());
        assertEquals(List.of(next), new ArrayList<>(running.keySet()));
    }

    @Test
    public void pauseResumeAndRemoveThroughDownloadActions() {
        DownloadQueue queue = DownloadQueue.Companion.getInstance();
        String url = base + "p.m3u8";
        // A state-1 row stays at 1 through every step below and is never started when a place
        // frees.
        DownloadEntity waiting = row(base + "w.m3u8", 1);
        DownloadEntity entity = row(url, 0);
        DownloadActions.INSTANCE.togglePlayPause(entity);
        assertTrue(queue.getDownloadingMap().containsKey(url));

        // A second toggle pauses the row: state 1 and out of the running map.
        DownloadActions.INSTANCE.togglePlayPause(entity);
        assertEquals(1, dao().getByUrl(url).getState());
        assertFalse(queue.getDownloadingMap().containsKey(url));

        // A third toggle resumes it to state 2 and puts it back in the map.
        DownloadActions.INSTANCE.togglePlayPause(entity);
        assertEquals(2, dao().getByUrl(url).getState());
        assertTrue(queue.getDownloadingMap().containsKey(url));

        // Removing deletes the row and frees its place, yet the state-1 row still does not start.
        DownloadActions.INSTANCE.removeFinishedFiles(new ArrayList<>(List.of(entity)));
        assertNull(dao().getByUrl(url));
        assertFalse(queue.getDownloadingMap().containsKey(url));
        assertEquals(1, dao().getByUrl(waiting.getDownloadUrl()).getState());
    }
}
