/*
 * Robolectric tests that drive each RoomDatabaseUtils DAO and the AdRoomUtils ad DAO, mostly
 * through the pieces their callers use: insertion and deletion adapters, shared statements that
 * are acquired, executed and released, and query callables run directly with call(). db is taken
 * from getInstance for each test instance, and Databases.closeAll runs after each test. Each test
 * writes rows, reads them back through a second path, and checks the counts, order or values the
 * queries return.
 */
package app.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obleza.adutils.db.AdRoomUtils;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.DownloadEntity;
import com.obleza.db.entity.FavoriteEntity;
import com.obleza.db.entity.HistoryVideoEntity;
import com.obleza.db.entity.HomeModel;
import com.obleza.db.entity.LimitModelV2;
import com.obleza.db.entity.LoginEntity;
import com.obleza.db.entity.SearchKeywords;
import com.obleza.db.entity.VersionEntity;
import com.obleza.db.entity.VideoDetailModel;
import com.obleza.db.entity.VideoVersionEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import app.testing.Databases;
import app.testing.StartedApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.model.AdContent2;
import app.ads.model.AdvertiserInfo;
import app.ads.storage.AdDao;

/** Each DAO reached the way its callers reach it: through the getter names they use. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApplication.class)
public class DaoJobsTest {

    private final RoomDatabaseUtils db = RoomDatabaseUtils.Companion.getInstance();

    @After
    public void closeDatabases() {
        Databases.closeAll();
    }

    /**
     * The name is derived from videoId, so videoId 2 gives v2.
     */
    private static FavoriteEntity favorite(long videoId, long data) {
        FavoriteEntity entity = new FavoriteEntity();
        entity.videoId = videoId;
        entity.data = data;
        entity.name = "v" + videoId;
        return entity;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void favoritesAreAddedListedAndDeleted() throws Exception {
        FavoriteDao dao = db.getUnlockDao();
        dao.insertionAdapter.insert(favorite(1, 10));
        dao.insertionAdapter.insert(favorite(2, 20));
        // call() runs the query directly and returns an untyped result, hence the cast.
        List<FavoriteEntity> all = (List<FavoriteEntity>) new FavoriteQueryTask(dao, RoomSQLiteQuery.acquire("SELECT * FROM favorite", 0)).call();
        assertEquals(2, all.size());
        // Removing one by videoId (the detail screen's toggle) and one by entity (the list's edit mode).
        SupportSQLiteStatement statement = dao.deleteStatement.acquire();
        // Parameter 1 is the videoId to delete. acquire and release come in pairs so the shared
        // statement can be reused.
        statement.bindLong(1, 1);
        statement.executeUpdateDelete();
        dao.deleteStatement.release(statement);
        // Deletion by entity matches on the primary key only, so data 0 differs from the stored 20
        // and the row is still deleted.
        dao.deletionAdapter.handleMultiple(Arrays.asList(favorite(2, 0)));
        assertNull(dao.findByVideoId(1));
        assertNull(dao.findByVideoId(2));
    }

    @Test
    public void historyListsNewestFirstAndGivesTheResumePoint() throws Exception {
        HistoryDaoImpl dao = (HistoryDaoImpl) db.getLimitDao();
        for (long id = 1; id <= 3; id++) {
            HistoryVideoEntity entity = new HistoryVideoEntity();
            entity.videoId = id;
            // data comes out as 10, 300 and 30 for ids 1 to 3, so descending order gives 2, 3, 1,
            // which differs from id order.
            entity.data = id == 2 ? 300 : id * 10;
            entity.progress = id * 1000;
            entity.episode = (int) id;
            dao.insertionAdapter.insert(entity);
        }
        List<HistoryVideoEntity> list = new HistoryListCallable(dao, RoomSQLiteQuery.acquire("SELECT * FROM history ORDER BY data DESC", 0)).call();
        assertEquals(Arrays.asList(2L, 3L, 1L), Arrays.asList(list.get(0).videoId, list.get(1).videoId, list.get(2).videoId));
        // progress is id × 1000, so id 3 resumes at 3000.
        assertEquals(3000, db.getLimitDao().getById(3).progress);
        assertNull(db.getLimitDao().getById(9));
    }

    @Test
    public void searchKeywordsKeepOneRowPerWordAndDropTheOldest() {
        SearchKeywordsDaoImpl dao = (SearchKeywordsDaoImpl) db.getSearchKeywordsDao();
        // The word a is inserted twice, and the check below finds one row for it.
        for (String word : new String[]{"a", "b", "c", "a"}) {
            SearchKeywords keywords = new SearchKeywords();
            keywords.setKeywords(word);
            dao.insertionAdapter.insert(keywords);
        }
        SupportSQLiteStatement oldest = dao.deleteOldest.acquire();
        // Before this, the rows by newest timestamp are a, c, b, because the second a replaced the
        // first with a newer timestamp. Binding 1 removes only b, the oldest.
        oldest.bindLong(1, 1);
        oldest.executeUpdateDelete();
        dao.deleteOldest.release(oldest);
        assertEquals(Arrays.asList("a", "c"), words(dao));
        SupportSQLiteStatement clear = dao.clearStatement.acquire();
        clear.executeUpdateDelete();
        dao.clearStatement.release(clear);
        assertEquals(0, words(dao).size());
    }

    private List<String> words(SearchKeywordsDaoImpl dao) {
        List<String> words = new ArrayList<>();
        // Reads the words through the DAO's database with the test's own query, so the order is
        // newest timestamp first.
        android.database.Cursor cursor = dao.database.query("SELECT keywords FROM searchKeywords ORDER BY timestamp DESC", null);
        while (cursor.moveToNext()) words.add(cursor.getString(0));
        cursor.close();
        return words;
    }

    @Test
    public void downloadsAreFoundByStateAndSumTheUnfinishedLength() {
        DownloadDao dao = db.getHomeDao();
        // Five rows with states 0, 2, 3, 4 and 5 and lengths 100 to 500 in that order, all for
        // video 7.
        int[] states = {0, 2, 3, 4, 5};
        for (int i = 0; i < states.length; i++) {
            DownloadEntity entity = new DownloadEntity();
            entity.setDownloadUrl("http://h/" + i + ".m3u8");
            entity.setState(states[i]);
            entity.setContentLength(100L * (i + 1));
            entity.setVideoId(7);
            dao.insert(entity);
        }
        // Any listed state matches, so states 0, 3 and 2 hit three rows.
        assertEquals(3, dao.getByStates(0, 3, 2).size());
        // Only the state-4 row (length 400) is left out of the sum, giving 1100 as a boxed Long.
        assertEquals(Long.valueOf(100 + 200 + 300 + 500), dao.getTotalContentLength());
        // State 4 marks the single finished row, and the other four count as unfinished.
        assertEquals(4, dao.getUnfinished().size());
        assertEquals(1, dao.getFinished().size());
        DownloadEntity paused = dao.getByUrl("http://h/2.m3u8");
        // The state-3 row becomes state 4, so two rows of video 7 now count as completed.
        paused.setState(4);
        dao.update(paused);
        assertEquals(2, dao.getCompletedByVideoId(7).size());
        dao.delete(paused);
        assertNull(dao.getByUrl("http://h/2.m3u8"));
    }

    @Test
    public void loginIsSavedReadUpdatedAndCleared() throws Exception {
        LoginDaoImpl dao = (LoginDaoImpl) db.getVideoDao();
        LoginEntity entity = new LoginEntity();
        entity.setDisplayName("Ann");
        entity.setUnlockDays(3);
        dao.loginInsertAdapter.insert(entity);
        LoginEntity stored = dao.getLogin();
        stored.setSignIn(true);
        // The return value is the number of rows changed: one stored login, so 1.
        assertEquals(1, dao.updateLogin(stored));
        // Re-reads the row through a path separate from getLogin, showing the update reached the
        // table.
        LoginEntity observed = (LoginEntity) new LoginQueryCallable(dao, RoomSQLiteQuery.acquire("SELECT * FROM login", 0)).call();
        assertEquals("Ann", observed.getDisplayName());
        assertEquals(true, observed.getSignIn());
        dao.deleteAll();
        assertNull(dao.getLogin());
    }

    @Test
    public void versionsAndCachesAreStoredAndReplaced() {
        VersionEntity version = new VersionEntity();
        version.type = 1000400001;
        version.version = "3";
        db.getVersionDao().insert(version);
        assertEquals("3", db.getVersionDao().getByType(1000400001).version);
        db.getVersionDao().deleteByType(1000400001);
        assertNull(db.getVersionDao().getByType(1000400001));

        VideoDetailModel detail = new VideoDetailModel();
        detail.id = 42;
        detail.name = "Show";
        db.getAlbumDao().insert(detail);
        assertEquals(Arrays.asList(42L), db.getAlbumDao().getDetailsId());
        assertEquals("Show", db.getAlbumDao().getById(42).name);
        VideoVersionEntity videoVersion = new VideoVersionEntity();
        videoVersion.videoId = 42;
        videoVersion.version = "7";
        db.getSearchDao().insert(videoVersion);
        assertEquals(Arrays.asList(42L), db.getSearchDao().getAllIds());

        // The second constructor argument is what getAoe reads back.
        db.getRecommendDao().insert(new HomeModel(0L, "both", 1, null));
        assertEquals("both", db.getRecommendDao().get().getAoe());

        // A fetched limit (its _id is 0) replaces the stored one, since readers take the first row.
        for (int mv : new int[]{1, 2}) {
            LimitModelV2 limit = new LimitModelV2();
            limit.mv = mv;
            db.getLimitTableDao().insert(limit);
        }
        android.database.Cursor cursor = db.query("SELECT mv FROM limitTable", null);
        // Two inserts leave one row, and it holds mv 2 from the later insert.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(2, cursor.getInt(0));
        cursor.close();
    }

    @Test
    public void adConfigIsStoredWithItsAdvertisersAndCleared() {
        // The ad config lives in Ads.db, reached through AdRoomUtils rather than db.
        AdDao dao = AdRoomUtils.Companion.getInstance().adDao();
        AdContent2 content = new AdContent2();
        content.adId = 1100000003L;
        content.interval = 30;
        AdvertiserInfo info = new AdvertiserInfo();
        info.advertiser = 1;
        info.adPosition = "slot";
        content.adInfo = new ArrayList<>(Arrays.asList(info));
        dao.insertAll(Arrays.asList(content));
        assertEquals(1, dao.loadAll().size());
        assertEquals("slot", dao.loadAd(1100000003L).adInfo.get(0).adPosition);
        // An adId with no row gives null.
        assertNull(dao.loadAd(1100000004L));
        dao.clear();
        assertEquals(0, dao.loadAll().size());
    }
}
