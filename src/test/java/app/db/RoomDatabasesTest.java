/*
 * Robolectric tests of the two Room databases, RoomDatabaseUtils over RoomApp.db and AdRoomUtils
 * over Ads.db. The first test checks that the companion and static getters give one shared object,
 * and the schema version each database opens at. The second writes version-1 files by hand with
 * plain SQLiteDatabase and then opens them through Room, so the migrations must carry the rows
 * over. It checks the kept rows, the 0 default of added columns and the tables the migrations
 * create. Databases.closeAll runs after each test.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obleza.adutils.db.AdRoomUtils;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.LoginEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.db.dao.FavoriteDao;
import app.db.dao.LoginDaoImpl;
import app.testing.Databases;
import app.testing.StartedApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApplication.class)
public class RoomDatabasesTest {

    @After
    public void closeDatabases() {
        Databases.closeAll();
    }

    @Test
    public void bothDatabasesOpenThroughTheApplicationContextAtTheirVersions() {
        RoomDatabaseUtils db = RoomDatabaseUtils.Companion.getInstance();
        assertSame(db, RoomDatabaseUtils.getInstance());
        // Versions 6 and 2 are the targets that the migration test below must reach from version
        // 1.
        assertEquals(6, db.getOpenHelper().getWritableDatabase().getVersion());
        AdRoomUtils ads = AdRoomUtils.Companion.getInstance();
        assertSame(ads, AdRoomUtils.getInstance());
        assertEquals(2, ads.getOpenHelper().getWritableDatabase().getVersion());
        // The ad table starts with no rows, and loadAll gives an empty list.
        assertEquals(0, ads.adDao().loadAll().size());
    }

    @Test
    public void version1FilesOpenAtTheCurrentVersionWithTheirRows() {
        Context context = RuntimeEnvironment.getApplication();
        // The old files replace whatever the app (or an earlier test) has opened.
        closeDatabases();
        context.deleteDatabase("RoomApp.db");
        context.deleteDatabase("Ads.db");
        // RoomApp.db as version 1 held it: the tables no migration creates, without the columns
        // the migrations add (videoDetailTable.lockEps, downloadBean.downloadHeight,
        // AdContent.interval and plan).
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("RoomApp.db"), null);
        // Each CREATE follows the version-1 layout. Room validates the schema after migrating, so
        // any mismatch would fail the open itself.
        old.execSQL("CREATE TABLE `history` (`videoId` INTEGER NOT NULL, `data` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `episode` INTEGER NOT NULL, `name` TEXT, `pic` TEXT, `sourceUrl` TEXT, PRIMARY KEY(`videoId`))");
        old.execSQL("CREATE TABLE `favorite` (`videoId` INTEGER NOT NULL, `data` INTEGER NOT NULL, `name` TEXT, `pic` TEXT, PRIMARY KEY(`videoId`))");
        old.execSQL("CREATE TABLE `downloadBean` (`downloadUrl` TEXT NOT NULL, `state` INTEGER NOT NULL, `percentDownloaded` REAL NOT NULL, `bytesDownloaded` INTEGER NOT NULL, `episodeName` TEXT, `videoName` TEXT, `contentLength` INTEGER NOT NULL, `sourceWebUrl` TEXT NOT NULL, `videoId` INTEGER NOT NULL, `albumImage` TEXT, `episodeIndex` INTEGER NOT NULL, `category` INTEGER, `image` TEXT, `playProgress` INTEGER NOT NULL, `dlVersion` INTEGER NOT NULL, `filePath` TEXT, PRIMARY KEY(`downloadUrl`))");
        old.execSQL("CREATE TABLE `debLockingMore` (`id` INTEGER NOT NULL, `name` TEXT, `times` INTEGER NOT NULL, `signInTime` INTEGER NOT NULL, `genre_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `VersionEntity` (`type` INTEGER NOT NULL, `version` TEXT, PRIMARY KEY(`type`))");
        old.execSQL("CREATE TABLE `videoDetailTable` (`id` INTEGER NOT NULL, `update_progress` TEXT, `director` TEXT, `eps` INTEGER NOT NULL, `description` TEXT, `pic` TEXT, `actor` TEXT, `score` REAL NOT NULL, `subtitle` TEXT, `name` TEXT, `attributes` TEXT, `share_links` TEXT, `type_id` INTEGER NOT NULL, `version` TEXT, `category` INTEGER NOT NULL, `play_info` TEXT, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `AdContent` (`adId` INTEGER NOT NULL, `adType` INTEGER NOT NULL, `onceNum` INTEGER NOT NULL, `initNum` INTEGER NOT NULL, `userNum` INTEGER NOT NULL, `adRule` INTEGER NOT NULL, `countdown` INTEGER NOT NULL, `isSettingUserNum` INTEGER NOT NULL, `adInfo` TEXT, PRIMARY KEY(`adId`))");
        old.execSQL("CREATE TABLE `VideoVersionEntity` (`videoId` INTEGER NOT NULL, `version` TEXT, PRIMARY KEY(`videoId`))");
        old.execSQL("CREATE TABLE `searchKeywords` (`timestamp` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keywords` TEXT)");
        // The unique index belongs to the version-1 searchKeywords schema, so Room's
        // post-migration check expects it as well.
        old.execSQL("CREATE UNIQUE INDEX `index_searchKeywords_keywords` ON `searchKeywords` (`keywords`)");
        // Rows go into favorite and into the two tables that gain a column. This lets the test see
        // rows survive and the new columns read as 0.
        old.execSQL("INSERT INTO favorite VALUES (7, 100, 'Kept favorite', 'p.jpg')");
        old.execSQL("INSERT INTO videoDetailTable (id, eps, score, type_id, category, name) VALUES (7, 12, 8.5, 1, 2, 'Detail')");
        old.execSQL("INSERT INTO downloadBean VALUES ('http://h/7.m3u8', 4, 1.0, 10, 'E1', 'V', 500, 'web', 7, NULL, 0, NULL, NULL, 0, 1, '/f')");
        // Room compares this stored user version with the current one to choose the migrations to
        // run.
        old.setVersion(1);
        old.close();
        // Ads.db at version 1: adContent without plan.
        SQLiteDatabase oldAds = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("Ads.db"), null);
        // The ad database's own lower-case adContent table, with a countDown column and no plan
        // column.
        oldAds.execSQL("CREATE TABLE `adContent` (`adId` INTEGER NOT NULL, `adType` INTEGER NOT NULL, `adRule` INTEGER NOT NULL, `countDown` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `adInfo` TEXT, PRIMARY KEY(`adId`))");
        oldAds.execSQL("INSERT INTO adContent VALUES (1100000003, 5, 0, 5, 30, NULL)");
        oldAds.setVersion(1);
        oldAds.close();

        // The first getInstance after the files are written opens and migrates RoomApp.db.
        RoomDatabaseUtils db = RoomDatabaseUtils.Companion.getInstance();
        FavoriteDao favorites = db.getUnlockDao();
        assertEquals("Kept favorite", favorites.findByVideoId(7).name);
        // The migrated detail row reads 0 for the added lockEps.
        assertEquals(0, db.getAlbumDao().getById(7).lockEps);
        assertEquals(0, db.getHomeDao().getByUrl("http://h/7.m3u8").getDownloadHeight());
        // Tables the migrations created take rows.
        LoginDaoImpl login = (LoginDaoImpl) db.getVideoDao();
        LoginEntity entity = new LoginEntity();
        entity.setToken("t");
        login.loginInsertAdapter.insert(entity);
        assertEquals("t", login.getLogin().getToken());
        // The legacy AdContent table has the columns migration 5->6 added.
        db.query("SELECT `interval`, plan FROM AdContent", null).close();

        // Opening Ads.db migrates it from version 1 and keeps interval 30 for ad 1100000003.
        assertEquals(30, AdRoomUtils.Companion.getInstance().adDao().loadAd(1100000003L).interval);
    }
}
