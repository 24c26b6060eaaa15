/*
 * Checks VideoDetailPresenter against the backend started once for the class and the app's Room
 * database, which is closed after each test. Fetching a video's detail yields its decrypted play
 * info and caches the video, and a second fetch returns the cached copy after the version call.
 * The favorite and watch-history writers are run on tables pre-filled with 100 rows, and the tests
 * check which rows remain. fetch turns the presenter's callback into a plain return value by
 * pumping the main looper.
 */
package com.obleza.main.present;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.FavoriteEntity;
import com.obleza.db.entity.HistoryVideoEntity;
import com.obleza.db.entity.VideoDetailModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import app.testing.Databases;
import app.testing.StartedApplication;

import java.time.Duration;

import app.data.loader.FavoriteToggleCallback;
import app.data.loader.SaveWatchHistory;
import app.net.callback.LoginCallback;
import app.testing.Backend;
import app.util2.ErrorIgnorer;
import app.util2.SafeObservableOnSubscribe;
import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApplication.class)
public class VideoDetailPresenterTest {
    private final RoomDatabaseUtils db = RoomDatabaseUtils.getInstance();

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @After
    public void closeDatabases() {
        Databases.closeAll();
    }

    /**
     * The callback stores either the model or the Throwable in result[0]. The loop advances the
     * main looper 10 ms and sleeps 10 ms real time per round, so work posted back from other
     * threads can run. It gives up after 500 rounds (about five seconds of sleep) and then returns
     * null.
     */
    private static Object fetch(VideoDetailPresenter presenter) throws InterruptedException {
        Object[] result = {null};
        presenter.fetchVideoDetail(new LoginCallback() {
            @Override public void onSuccess(Object o) { result[0] = o; }
            @Override public void onError(Throwable e) { result[0] = e; }
        });
        for (int i = 0; i < 500 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return result[0];
    }

    private long count(String table) {
        // Counts through the open helper's raw query, bypassing the DAOs, so the result is the row
        // count actually stored.
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM " + table)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void theDetailIsDecryptedAndTheCachedCopyIsRefreshedByVersion() throws Exception {
        // If the fetch delivered an error, this cast throws ClassCastException. If it timed out,
        // detail is null and the next line throws NullPointerException.
        VideoDetailModel detail = (VideoDetailModel) fetch(new VideoDetailPresenter(201));
        assertEquals("Silent River", detail.name);
        assertEquals(2, detail.play_info.size());
        assertEquals(3, detail.play_info.get(0).episodes.size());
        // The backend builds episode urls as hls/<video>/<source>/<episode>.m3u8, so the third
        // episode of the second source ends in /hls/201/2/3.m3u8.
        assertTrue(detail.play_info.get(1).episodes.get(2).url.endsWith("/hls/201/2/3.m3u8"));
        // The first fetch also stored video 201, which the second fetch depends on.
        assertNotNull(db.getSearchDao().getById(201));

        // With the version cached, the detail comes from the database after doUpdateVodVersion.do.
        VideoDetailModel cached = (VideoDetailModel) fetch(new VideoDetailPresenter(201));
        // The backend's doUpdateVodVersion.do answers errCode -1 when the sent version matches.
        // The cached copy must therefore still carry all three episodes and the version received
        // the first time.
        assertEquals(3, cached.play_info.get(1).episodes.size());
        assertEquals(detail.version, cached.version);
    }

    @Test
    public void aNewFavoriteAt100RemovesOneStoredRow() {
        // Fills favorite with 100 rows, videoIds 101 to 200, through the DAO's insertionAdapter,
        // so none of the presenter's code runs while the table is filled.
        for (int i = 1; i <= 100; i++) {
            FavoriteEntity f = new FavoriteEntity();
            f.videoId = 100 + i;
            f.data = i;
            db.getUnlockDao().insertionAdapter.insert(f);
        }
        VideoDetailPresenter presenter = new VideoDetailPresenter(5);
        presenter.videoDetail = new VideoDetailModel();
        presenter.videoDetail.id = 5;
        presenter.videoDetail.name = "Five";
        // Runs FavoriteToggleCallback(presenter, true) as an Observable and blocks on its first
        // value, so its database work is finished before the asserts.
        Observable.create(new SafeObservableOnSubscribe<Boolean>(new FavoriteToggleCallback(presenter, true), ErrorIgnorer.INSTANCE)).blockingFirst();

        // Adding video 5 to a full table leaves 100 rows. Video 200 is gone, while 101 and the new
        // 5 are present.
        assertEquals(100, count("favorite"));
        // the last row that SELECT * FROM favorite reads (highest videoId) goes
        assertNull(db.getUnlockDao().findByVideoId(200));
        assertNotNull(db.getUnlockDao().findByVideoId(101));
        assertNotNull(db.getUnlockDao().findByVideoId(5));
    }

    @Test
    public void savingAVideoAgainKeepsTheOtherHistoryRows() {
        // The cast to HistoryDaoImpl is needed to reach insertionAdapter. It throws
        // ClassCastException if getLimitDao returns another implementation.
        app.db.dao.HistoryDaoImpl dao = (app.db.dao.HistoryDaoImpl) db.getLimitDao();
        for (int i = 1; i <= 100; i++) {
            HistoryVideoEntity h = new HistoryVideoEntity();
            h.videoId = i;
            h.data = i;
            dao.insertionAdapter.insert(h);
        }
        VideoDetailPresenter presenter = new VideoDetailPresenter(50);
        presenter.videoDetail = new VideoDetailModel();
        presenter.videoDetail.id = 50;
        // Video 50 is already among the 100 stored rows. After saving it again, the table still
        // has 100 rows, row 1 survives, and row 50 carries the new progress of 4321.
        Observable.create(new SafeObservableOnSubscribe<Integer>(new SaveWatchHistory(presenter, 4321L), ErrorIgnorer.INSTANCE)).blockingFirst();

        assertEquals(100, count("history"));
        assertNotNull(dao.getById(1));
        assertEquals(4321L, dao.getById(50).progress);
    }
}
