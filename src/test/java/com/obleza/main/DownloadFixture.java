package com.obleza.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.DownloadEntity;
import com.sollano.m3u8download.manager.M3u8Context;
import com.sollano.m3u8download.phone.MDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.db.dao.DownloadDao;
import app.download.DownloadActions;
import app.download.DownloadQueue;
import app.download.prefs.DownloadPrefs;
import app.testing.Backend;

/** The phone engine against the stand-in backend, as app.download.DownloadEngineTest sets it up. */
public final class DownloadFixture {
    static final String BACKEND = "http://127.0.0.1:8360/";

    /**
     * Android creates the manifest's providers before the app starts; Robolectric does not.
     * ExoPlayer's network requirement wants a validated network; the download folder is the
     * default one (the static prefs outlive each test's application).
     */
    public static void prepareEngine() {
        Robolectric.setupContentProvider(M3u8Context.class);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        DownloadPrefs.companion.getInstance().updateDownloadPath(true, null);
    }

    /** The active network is connected and of the given type (ConnectivityManager.TYPE_*). */
    static void network(int type) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    static void setUp() throws Exception {
        prepareEngine();
        Backend.start();
        // The queue keeps the database it was built with; another test class may have closed or replaced it.
        DownloadQueue queue = DownloadQueue.Companion.getInstance();
        if (!queue.getDatabase().db.isOpen() || queue.getDatabase() != dao()) {
            DownloadQueue.Companion.getDownloadManager().removeListener(queue);
            Field instance = DownloadQueue.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            queue = DownloadQueue.Companion.getInstance();
        }
        dao().db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM downloadBean");
        queue.getDownloadingMap().clear();
    }

    static DownloadDao dao() {
        return RoomDatabaseUtils.getInstance().getHomeDao();
    }

    /** Episode index (0-based) of a backend video, stored with the given state. */
    static DownloadEntity row(int videoId, int index, int state) {
        return row(BACKEND, videoId, index, state);
    }

    static DownloadEntity row(String server, int videoId, int index, int state) {
        DownloadEntity entity = new DownloadEntity();
        entity.setVideoId(videoId);
        entity.setVideoName("video " + videoId);
        entity.setEpisodeIndex(index);
        entity.setEpisodeName("第" + (index + 1) + "集");
        entity.setCategory(2);
        entity.setSourceWebUrl("1");
        entity.setDownloadUrl(server + "hls/" + videoId + "/1/" + (index + 1) + ".m3u8");
        entity.setFilePath(DownloadPrefs.companion.getInstance().getSavedPath());
        entity.setState(state);
        dao().insert(entity);
        return entity;
    }

    /** Downloads the episode through DownloadActions and the phone engine until it is finished. */
    static DownloadEntity download(int videoId, int index) throws Exception {
        return download(BACKEND, videoId, index);
    }

    static DownloadEntity download(String server, int videoId, int index) throws Exception {
        DownloadEntity entity = row(server, videoId, index, 0);
        DownloadActions.INSTANCE.togglePlayPause(entity);
        Intent[] intent = {null};
        waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        // What MDownloadService does with it (a service of the engine test may still hold the manager).
        assertEquals(MDownloadService.class.getName(), intent[0].getComponent().getClassName());
        DownloadManager manager = DownloadQueue.Companion.getDownloadManager();
        manager.addDownload(intent[0].getParcelableExtra(DownloadService.KEY_DOWNLOAD_REQUEST));
        manager.resumeDownloads();
        waitFor(() -> dao().getByUrl(entity.getDownloadUrl()).getState() == 4);
        return dao().getByUrl(entity.getDownloadUrl());
    }

    /** The list laid out on a phone-sized screen, and its row at a position. */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (long end = System.currentTimeMillis() + 30000; !ok && System.currentTimeMillis() < end; ok = done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", ok);
    }
}
