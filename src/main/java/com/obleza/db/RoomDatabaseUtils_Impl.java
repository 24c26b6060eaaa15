/*
 * Defines the concrete Room database behind RoomDatabaseUtils. createOpenHelper() gives the
 * framework a RoomOpenHelper whose anonymous delegate, at schema version 6, creates, drops and
 * validates the tables, and writes room_master_table with the same identity string the helper
 * receives. When a connection opens, the delegate stores it in mDatabase, binds the invalidation
 * tracker to it and passes it to each entry of the shared mCallbacks list. TABLES feeds both
 * createInvalidationTracker() and clearAllTables(), so the table names in the DDL, the drops, the
 * validation and that array must agree. The DAO getters cache their objects in volatile fields
 * that are filled under the database object's own monitor.
 */
package com.obleza.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.db.dao.AdContentDao;
import app.db.dao.AdContentDaoImpl;
import app.db.dao.AlbumDao;
import app.db.dao.AlbumDaoImpl;
import app.db.dao.DebLockingMoreDao;
import app.db.dao.DebLockingMoreDaoImpl;
import app.db.dao.DownloadDao;
import app.db.dao.FavoriteDao;
import app.db.dao.HistoryDao;
import app.db.dao.HistoryDaoImpl;
import app.db.dao.HomeTabDao;
import app.db.dao.HomeTabDaoImpl;
import app.db.dao.HotSearchDao;
import app.db.dao.HotSearchDaoImpl;
import app.db.dao.LimitDao;
import app.db.dao.LimitDaoImpl;
import app.db.dao.VideoCacheDao;
import app.db.dao.LoginDaoImpl;
import app.db.dao.HomeDao;
import app.db.dao.HomeDaoImpl;
import app.db.dao.SearchKeywordsDao;
import app.db.dao.SearchKeywordsDaoImpl;
import app.db.dao.UnlockMoreDao;
import app.db.dao.UnlockMoreDaoImpl;
import app.db.dao.VersionDao;
import app.db.dao.VersionDaoImpl;
import app.db.dao.VideoDetailDao;
import app.db.dao.VideoDetailDaoImpl;
import app.db.dao.VideoRecommendDao;
import app.db.dao.SearchHistoryDaoApi;
import app.db.dao.VideoVersionDaoImpl;



/**
 * Concrete RoomDatabaseUtils. createOpenHelper() builds the helper whose callbacks create, drop and check the 17
 * tables. Each DAO getter hands out one instance per database object, built on first use.
 */
public final class RoomDatabaseUtils_Impl extends RoomDatabaseUtils {
    /** The 17 tables, as created in createAllTables. */
    private static final String[] TABLES = {"history", "favorite", "downloadBean", "debLockingMore", "VersionEntity", "videoDetailTable", "AdContent", "VideoVersionEntity", "login", "homeTab", "recommendTab", "videoRecommend", "unlockMore", "hotSearchTable", "album", "limitTable", "searchKeywords"};

    /**
     * These 17 fields cache the DAOs. Each starts null, is written once inside synchronized(this)
     * by its getter, and is only read after that. volatile is what lets the getters read them
     * outside the lock: without it, another thread could see the reference before the DAO's
     * constructor had finished. A field's name does not always match its type or the getter that
     * fills it, so find a field through its getter before changing it.
     */
    public volatile VideoRecommendDao videoRecommendDao;
    public volatile UnlockMoreDao unlockMoreDao;
    public volatile HotSearchDao hotSearchDao;
    public volatile AlbumDao albumDao;
    public volatile LimitDao limitDao;
    public volatile HistoryDao historyDao;
    public volatile SearchKeywordsDao searchKeywordsDao;
    public volatile FavoriteDao favoriteDao;
    public volatile DownloadDao downloadDao;
    public volatile DebLockingMoreDao debLockingMoreDao;
    public volatile VersionDao versionDao;
    public volatile VideoDetailDao videoDetailDao;
    public volatile AdContentDao adContentDao;
    /**
     * Filled by getSearchDao() with a VideoVersionDaoImpl, although it is declared as
     * SearchHistoryDaoApi.
     */
    public volatile SearchHistoryDaoApi videoVersionDao;
    /**
     * Filled by getVideoDao() with a LoginDaoImpl and declared as VideoCacheDao.
     */
    public volatile VideoCacheDao loginDao;
    public volatile HomeTabDao homeTabDao;
    /**
     * Filled by getRecommendDao(), not by recommendDao(); recommendDao() fills videoRecommendDao.
     */
    public volatile HomeDao recommendDao;

    /**
     * Builds the SupportSQLiteOpenHelper that Room uses for its connections. The RoomOpenHelper
     * wrapped here decides, when a file is opened, whether to create the tables, run migrations or
     * rebuild. It then calls onValidateSchema() to check the result. The method throws
     * IllegalArgumentException when the configuration carries no context.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 6 is the schema version given to the delegate. Raising it is what makes an existing
        // file go through migration. Of the two strings passed after the delegate, the first must
        // stay identical to the value that createAllTables() inserts into room_master_table.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
            // RoomOpenHelper calls this when a migration falls back to rebuilding, and
            // createAllTables() then runs on the emptied file. All rows stored in these 17 tables
            // are lost.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // IF EXISTS keeps the drops from failing on tables that were never created. The 17
                // names here must stay the same set as those created in createAllTables(), checked in
                // onValidateSchema() and listed in createInvalidationTracker().
                db.execSQL("DROP TABLE IF EXISTS `history`");
                db.execSQL("DROP TABLE IF EXISTS `favorite`");
                db.execSQL("DROP TABLE IF EXISTS `downloadBean`");
                db.execSQL("DROP TABLE IF EXISTS `debLockingMore`");
                db.execSQL("DROP TABLE IF EXISTS `VersionEntity`");
                db.execSQL("DROP TABLE IF EXISTS `videoDetailTable`");
                db.execSQL("DROP TABLE IF EXISTS `AdContent`");
                db.execSQL("DROP TABLE IF EXISTS `VideoVersionEntity`");
                db.execSQL("DROP TABLE IF EXISTS `login`");
                db.execSQL("DROP TABLE IF EXISTS `homeTab`");
                db.execSQL("DROP TABLE IF EXISTS `recommendTab`");
                db.execSQL("DROP TABLE IF EXISTS `videoRecommend`");
                db.execSQL("DROP TABLE IF EXISTS `unlockMore`");
                db.execSQL("DROP TABLE IF EXISTS `hotSearchTable`");
                db.execSQL("DROP TABLE IF EXISTS `album`");
                db.execSQL("DROP TABLE IF EXISTS `limitTable`");
                db.execSQL("DROP TABLE IF EXISTS `searchKeywords`");
                // The loop only asserts that no entry of mCallbacks is null; nothing is called on the
                // entries. Because it runs after the drops, a null entry throws
                // NullPointerException with every table already gone.
                List<RoomDatabase.Callback> list = RoomDatabaseUtils_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        Objects.requireNonNull(RoomDatabaseUtils_Impl.this.mCallbacks.get(index));
                    }
                }
            }

            // RoomOpenHelper reaches this after createAllTables() on a newly created file, so the
            // tables already exist here and no SQL runs.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Same non-null check as in dropAllTables(), with no statement executed before it.
                List<RoomDatabase.Callback> list = RoomDatabaseUtils_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        Objects.requireNonNull(RoomDatabaseUtils_Impl.this.mCallbacks.get(index));
                    }
                }
            }

            // Runs each time a connection is opened, once creation, or migration and validation,
            // has finished without error.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is assigned before internalInitInvalidationTracker(db) and before the
                // list entries receive db. It therefore holds this database even if one of those
                // calls throws.
                RoomDatabaseUtils_Impl.this.mDatabase = db;
                // Binds the tracker returned by createInvalidationTracker() to this connection
                // before any callback can run a query on it.
                RoomDatabaseUtils_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> list = RoomDatabaseUtils_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        // Callbacks are told in list order. Unlike in onCreate() and
                        // dropAllTables(), a null entry fails here on the call itself. A callback
                        // that throws stops every callback after it from being told.
                        RoomDatabaseUtils_Impl.this.mCallbacks.get(index).onOpen(db);
                    }
                }
            }

            // Nothing is done before a migration step.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            // Runs after migrations. The library call removes any full-text-search sync triggers
            // left in the file. No table in this schema is a full-text table.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Compares each table in the opened file with the description written here, in a fixed
            // order from history to searchKeywords. It returns at the first mismatch, so a file
            // with several wrong tables reports only the first. RoomOpenHelper turns a false
            // result into an exception carrying the message, which stops the database from
            // opening.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The map is sized to the table's column count: seven, matching the seven columns
                // in the history DDL.
                HashMap historyColumns = new HashMap(7);
                // Each expected column mirrors its CREATE statement in createAllTables(). The boolean is true
                // exactly where the DDL says NOT NULL. The integer is the column's position in the
                // primary key, or 0 when it is not part of the key. Here videoId is INTEGER NOT
                // NULL and the primary key, hence true and 1. Any change to the DDL must be
                // repeated here, or the two will no longer describe the same table.
                historyColumns.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 1, null, 1));
                historyColumns.put("data", new TableInfo.Column("data", "INTEGER", true, 0, null, 1));
                historyColumns.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
                historyColumns.put("episode", new TableInfo.Column("episode", "INTEGER", true, 0, null, 1));
                // name, pic and sourceUrl have no NOT NULL in the DDL, so they are expected with
                // false. A file in which any of them had become NOT NULL would fail the
                // comparison.
                historyColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                historyColumns.put("pic", new TableInfo.Column("pic", "TEXT", false, 0, null, 1));
                // The third argument (foreign keys) is empty, and so is the fourth, matching the
                // absence of any index on this table in createAllTables().
                historyColumns.put("sourceUrl", new TableInfo.Column("sourceUrl", "TEXT", false, 0, null, 1));
                TableInfo historyInfo = new TableInfo("history", historyColumns, new HashSet(0), new HashSet(0));
                // TableInfo.read builds the same kind of description from the live table, so it
                // also sees columns or indices that were added outside this class. A missing table
                // reads back with no columns and fails the comparison.
                TableInfo historyExisting = TableInfo.read(db, "history");
                // A single difference in a column's type, NOT NULL flag or key position is enough
                // to fail. For example, if an older file's history table lacked sourceUrl, read
                // would give six columns against the seven expected, and the result would be false
                // with both listings.
                if (!historyInfo.equals(historyExisting)) {
                    // The text names the table, gives the entity class in parentheses, then prints
                    // both descriptions, so the difference can be read straight from the error.
                    return new RoomOpenHelper.ValidationResult(false, "history(com.obleza.db.entity.HistoryVideoEntity).\n Expected:\n" + historyInfo + "\n Found:\n" + historyExisting);
                }
                // favorite has four columns: the videoId, data, name and pic of history, without
                // progress, episode or sourceUrl. It holds one row per videoId.
                HashMap favoriteColumns = new HashMap(4);
                favoriteColumns.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 1, null, 1));
                favoriteColumns.put("data", new TableInfo.Column("data", "INTEGER", true, 0, null, 1));
                favoriteColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                favoriteColumns.put("pic", new TableInfo.Column("pic", "TEXT", false, 0, null, 1));
                TableInfo favoriteInfo = new TableInfo("favorite", favoriteColumns, new HashSet(0), new HashSet(0));
                TableInfo favoriteExisting = TableInfo.read(db, "favorite");
                if (!favoriteInfo.equals(favoriteExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "favorite(com.obleza.db.entity.FavoriteEntity).\n Expected:\n" + favoriteInfo + "\n Found:\n" + favoriteExisting);
                }
                // Sixteen entries plus filePath give 17, the column count of downloadBean.
                HashMap downloadColumns = new HashMap(17);
                // downloadBean is keyed by the TEXT downloadUrl, not by videoId. Many rows may
                // therefore share a videoId, but no two rows can share a URL.
                downloadColumns.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", true, 1, null, 1));
                downloadColumns.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
                downloadColumns.put("percentDownloaded", new TableInfo.Column("percentDownloaded", "REAL", true, 0, null, 1));
                downloadColumns.put("bytesDownloaded", new TableInfo.Column("bytesDownloaded", "INTEGER", true, 0, null, 1));
                downloadColumns.put("episodeName", new TableInfo.Column("episodeName", "TEXT", false, 0, null, 1));
                downloadColumns.put("videoName", new TableInfo.Column("videoName", "TEXT", false, 0, null, 1));
                downloadColumns.put("contentLength", new TableInfo.Column("contentLength", "INTEGER", true, 0, null, 1));
                downloadColumns.put("sourceWebUrl", new TableInfo.Column("sourceWebUrl", "TEXT", true, 0, null, 1));
                downloadColumns.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 0, null, 1));
                downloadColumns.put("albumImage", new TableInfo.Column("albumImage", "TEXT", false, 0, null, 1));
                downloadColumns.put("episodeIndex", new TableInfo.Column("episodeIndex", "INTEGER", true, 0, null, 1));
                // category is the only INTEGER column of downloadBean without NOT NULL, hence
                // false here. episodeName, videoName, albumImage, image and filePath are its
                // nullable TEXT columns.
                downloadColumns.put("category", new TableInfo.Column("category", "INTEGER", false, 0, null, 1));
                downloadColumns.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                downloadColumns.put("playProgress", new TableInfo.Column("playProgress", "INTEGER", true, 0, null, 1));
                downloadColumns.put("downloadHeight", new TableInfo.Column("downloadHeight", "INTEGER", true, 0, null, 1));
                downloadColumns.put("dlVersion", new TableInfo.Column("dlVersion", "INTEGER", true, 0, null, 1));
                downloadColumns.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
                TableInfo downloadInfo = new TableInfo("downloadBean", downloadColumns, new HashSet(0), new HashSet(0));
                TableInfo downloadExisting = TableInfo.read(db, "downloadBean");
                if (!downloadInfo.equals(downloadExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "downloadBean(com.obleza.db.entity.DownloadEntity).\n Expected:\n" + downloadInfo + "\n Found:\n" + downloadExisting);
                }
                // Five columns; id is the key, and name is the only column that may be NULL.
                HashMap debLockingMoreColumns = new HashMap(5);
                debLockingMoreColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                debLockingMoreColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                debLockingMoreColumns.put("times", new TableInfo.Column("times", "INTEGER", true, 0, null, 1));
                debLockingMoreColumns.put("signInTime", new TableInfo.Column("signInTime", "INTEGER", true, 0, null, 1));
                debLockingMoreColumns.put("genre_id", new TableInfo.Column("genre_id", "INTEGER", true, 0, null, 1));
                TableInfo debLockingMoreInfo = new TableInfo("debLockingMore", debLockingMoreColumns, new HashSet(0), new HashSet(0));
                TableInfo debLockingMoreExisting = TableInfo.read(db, "debLockingMore");
                if (!debLockingMoreInfo.equals(debLockingMoreExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "debLockingMore(com.obleza.db.entity.DebLockingMoreEntity).\n Expected:\n" + debLockingMoreInfo + "\n Found:\n" + debLockingMoreExisting);
                }
                // One row per type value, since type is the key. version is nullable TEXT here,
                // while the version columns of recommendTab and album are INTEGER NOT NULL.
                HashMap versionColumns = new HashMap(2);
                versionColumns.put("type", new TableInfo.Column("type", "INTEGER", true, 1, null, 1));
                versionColumns.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, 1));
                TableInfo versionInfo = new TableInfo("VersionEntity", versionColumns, new HashSet(0), new HashSet(0));
                TableInfo versionExisting = TableInfo.read(db, "VersionEntity");
                if (!versionInfo.equals(versionExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "VersionEntity(com.obleza.db.entity.VersionEntity).\n Expected:\n" + versionInfo + "\n Found:\n" + versionExisting);
                }
                // Sixteen entries plus play_info give 17, the column count of
                // videoDetailTable.
                HashMap videoDetailColumns = new HashMap(17);
                videoDetailColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                videoDetailColumns.put("update_progress", new TableInfo.Column("update_progress", "TEXT", false, 0, null, 1));
                videoDetailColumns.put("director", new TableInfo.Column("director", "TEXT", false, 0, null, 1));
                videoDetailColumns.put("eps", new TableInfo.Column("eps", "INTEGER", true, 0, null, 1));
                videoDetailColumns.put("lockEps", new TableInfo.Column("lockEps", "INTEGER", true, 0, null, 1));
                videoDetailColumns.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                videoDetailColumns.put("pic", new TableInfo.Column("pic", "TEXT", false, 0, null, 1));
                videoDetailColumns.put("actor", new TableInfo.Column("actor", "TEXT", false, 0, null, 1));
                // score is the REAL NOT NULL column. Besides id, the other non-null columns are
                // eps, lockEps, type_id and category.
                videoDetailColumns.put("score", new TableInfo.Column("score", "REAL", true, 0, null, 1));
                videoDetailColumns.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, 1));
                videoDetailColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                videoDetailColumns.put("attributes", new TableInfo.Column("attributes", "TEXT", false, 0, null, 1));
                videoDetailColumns.put("share_links", new TableInfo.Column("share_links", "TEXT", false, 0, null, 1));
                videoDetailColumns.put("type_id", new TableInfo.Column("type_id", "INTEGER", true, 0, null, 1));
                videoDetailColumns.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, 1));
                videoDetailColumns.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, 1));
                videoDetailColumns.put("play_info", new TableInfo.Column("play_info", "TEXT", false, 0, null, 1));
                TableInfo videoDetailInfo = new TableInfo("videoDetailTable", videoDetailColumns, new HashSet(0), new HashSet(0));
                TableInfo videoDetailExisting = TableInfo.read(db, "videoDetailTable");
                if (!videoDetailInfo.equals(videoDetailExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "videoDetailTable(com.obleza.db.entity.VideoDetailModel).\n Expected:\n" + videoDetailInfo + "\n Found:\n" + videoDetailExisting);
                }
                // Eleven columns, all INTEGER NOT NULL except adInfo, which is the only nullable
                // one.
                HashMap adContentColumns = new HashMap(11);
                adContentColumns.put("adId", new TableInfo.Column("adId", "INTEGER", true, 1, null, 1));
                adContentColumns.put("adType", new TableInfo.Column("adType", "INTEGER", true, 0, null, 1));
                adContentColumns.put("onceNum", new TableInfo.Column("onceNum", "INTEGER", true, 0, null, 1));
                adContentColumns.put("initNum", new TableInfo.Column("initNum", "INTEGER", true, 0, null, 1));
                adContentColumns.put("userNum", new TableInfo.Column("userNum", "INTEGER", true, 0, null, 1));
                adContentColumns.put("plan", new TableInfo.Column("plan", "INTEGER", true, 0, null, 1));
                adContentColumns.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0, null, 1));
                adContentColumns.put("adRule", new TableInfo.Column("adRule", "INTEGER", true, 0, null, 1));
                adContentColumns.put("countdown", new TableInfo.Column("countdown", "INTEGER", true, 0, null, 1));
                adContentColumns.put("isSettingUserNum", new TableInfo.Column("isSettingUserNum", "INTEGER", true, 0, null, 1));
                adContentColumns.put("adInfo", new TableInfo.Column("adInfo", "TEXT", false, 0, null, 1));
                TableInfo adContentInfo = new TableInfo("AdContent", adContentColumns, new HashSet(0), new HashSet(0));
                TableInfo adContentExisting = TableInfo.read(db, "AdContent");
                if (!adContentInfo.equals(adContentExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "AdContent(com.obleza.db.entity.AdContent).\n Expected:\n" + adContentInfo + "\n Found:\n" + adContentExisting);
                }
                // Two columns keyed by videoId, the same shape as VersionEntity under another key
                // name.
                HashMap videoVersionColumns = new HashMap(2);
                videoVersionColumns.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 1, null, 1));
                videoVersionColumns.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, 1));
                TableInfo videoVersionInfo = new TableInfo("VideoVersionEntity", videoVersionColumns, new HashSet(0), new HashSet(0));
                TableInfo videoVersionExisting = TableInfo.read(db, "VideoVersionEntity");
                if (!videoVersionInfo.equals(videoVersionExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "VideoVersionEntity(com.obleza.db.entity.VideoVersionEntity).\n Expected:\n" + videoVersionInfo + "\n Found:\n" + videoVersionExisting);
                }
                // Eleven entries plus phoneNumber give 12, the column count of login.
                HashMap loginColumns = new HashMap(12);
                // The DDL declares _id inline as INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL.
                // TableInfo reports it as not null with key position 1, the same as a table-level
                // PRIMARY KEY clause would give.
                loginColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                loginColumns.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
                loginColumns.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", false, 0, null, 1));
                loginColumns.put("thirdLoginType", new TableInfo.Column("thirdLoginType", "INTEGER", true, 0, null, 1));
                loginColumns.put("unlockDays", new TableInfo.Column("unlockDays", "INTEGER", true, 0, null, 1));
                loginColumns.put("daysNeeded", new TableInfo.Column("daysNeeded", "INTEGER", true, 0, null, 1));
                loginColumns.put("signIn", new TableInfo.Column("signIn", "INTEGER", true, 0, null, 1));
                loginColumns.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
                loginColumns.put("checkInTime", new TableInfo.Column("checkInTime", "INTEGER", true, 0, null, 1));
                loginColumns.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
                loginColumns.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
                loginColumns.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, 1));
                TableInfo loginInfo = new TableInfo("login", loginColumns, new HashSet(0), new HashSet(0));
                TableInfo loginExisting = TableInfo.read(db, "login");
                if (!loginInfo.equals(loginExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "login(com.obleza.db.entity.LoginEntity).\n Expected:\n" + loginInfo + "\n Found:\n" + loginExisting);
                }
                HashMap homeTabColumns = new HashMap(4);
                // homeTab is the only table whose key column is expected to be nullable, because
                // its DDL declares _id INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL. Adding
                // NOT NULL on only one side would make every open of an existing file fail
                // validation.
                homeTabColumns.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                homeTabColumns.put("aoe", new TableInfo.Column("aoe", "TEXT", false, 0, null, 1));
                homeTabColumns.put("isOpenCheckIn", new TableInfo.Column("isOpenCheckIn", "INTEGER", true, 0, null, 1));
                homeTabColumns.put("genres", new TableInfo.Column("genres", "TEXT", false, 0, null, 1));
                TableInfo homeTabInfo = new TableInfo("homeTab", homeTabColumns, new HashSet(0), new HashSet(0));
                TableInfo homeTabExisting = TableInfo.read(db, "homeTab");
                if (!homeTabInfo.equals(homeTabExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "homeTab(com.obleza.db.entity.HomeModel).\n Expected:\n" + homeTabInfo + "\n Found:\n" + homeTabExisting);
                }
                // Eight columns; besides the key, the non-null ones are the INTEGER columns page,
                // version and nextVersion.
                HashMap recommendTabColumns = new HashMap(8);
                recommendTabColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                recommendTabColumns.put("datas", new TableInfo.Column("datas", "TEXT", false, 0, null, 1));
                recommendTabColumns.put("refreshs", new TableInfo.Column("refreshs", "TEXT", false, 0, null, 1));
                recommendTabColumns.put("carousel", new TableInfo.Column("carousel", "TEXT", false, 0, null, 1));
                recommendTabColumns.put("notice", new TableInfo.Column("notice", "TEXT", false, 0, null, 1));
                recommendTabColumns.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, 1));
                recommendTabColumns.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
                recommendTabColumns.put("nextVersion", new TableInfo.Column("nextVersion", "INTEGER", true, 0, null, 1));
                TableInfo recommendTabInfo = new TableInfo("recommendTab", recommendTabColumns, new HashSet(0), new HashSet(0));
                TableInfo recommendTabExisting = TableInfo.read(db, "recommendTab");
                if (!recommendTabInfo.equals(recommendTabExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "recommendTab(com.obleza.db.entity.HomeTabAdapterModel).\n Expected:\n" + recommendTabInfo + "\n Found:\n" + recommendTabExisting);
                }
                // Three columns. genreId is neither unique nor indexed, so several rows may share
                // one genre value.
                HashMap videoRecommendColumns = new HashMap(3);
                videoRecommendColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                videoRecommendColumns.put("genreId", new TableInfo.Column("genreId", "INTEGER", true, 0, null, 1));
                videoRecommendColumns.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
                TableInfo videoRecommendInfo = new TableInfo("videoRecommend", videoRecommendColumns, new HashSet(0), new HashSet(0));
                TableInfo videoRecommendExisting = TableInfo.read(db, "videoRecommend");
                if (!videoRecommendInfo.equals(videoRecommendExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "videoRecommend(com.obleza.db.entity.VideoRecommendModel).\n Expected:\n" + videoRecommendInfo + "\n Found:\n" + videoRecommendExisting);
                }
                // unlockMore and hotSearchTable both hold an _id key and a nullable data TEXT.
                // unlockMore declares its key in a table-level PRIMARY KEY clause without
                // AUTOINCREMENT, while hotSearchTable uses AUTOINCREMENT. The column descriptions
                // do not record that difference.
                HashMap unlockMoreColumns = new HashMap(2);
                unlockMoreColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                unlockMoreColumns.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
                TableInfo unlockMoreInfo = new TableInfo("unlockMore", unlockMoreColumns, new HashSet(0), new HashSet(0));
                TableInfo unlockMoreExisting = TableInfo.read(db, "unlockMore");
                if (!unlockMoreInfo.equals(unlockMoreExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "unlockMore(com.obleza.db.entity.UnlockMoreModel).\n Expected:\n" + unlockMoreInfo + "\n Found:\n" + unlockMoreExisting);
                }
                HashMap hotSearchColumns = new HashMap(2);
                hotSearchColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                hotSearchColumns.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
                TableInfo hotSearchInfo = new TableInfo("hotSearchTable", hotSearchColumns, new HashSet(0), new HashSet(0));
                TableInfo hotSearchExisting = TableInfo.read(db, "hotSearchTable");
                if (!hotSearchInfo.equals(hotSearchExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "hotSearchTable(com.obleza.db.entity.HotSearchModel).\n Expected:\n" + hotSearchInfo + "\n Found:\n" + hotSearchExisting);
                }
                // album has an AUTOINCREMENT _id key and a separate id column. The id column is
                // neither unique nor indexed, so several rows can carry the same id.
                HashMap albumColumns = new HashMap(4);
                albumColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                albumColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
                albumColumns.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
                albumColumns.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
                TableInfo albumInfo = new TableInfo("album", albumColumns, new HashSet(0), new HashSet(0));
                TableInfo albumExisting = TableInfo.read(db, "album");
                if (!albumInfo.equals(albumExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "album(com.obleza.db.entity.AlbumModel).\n Expected:\n" + albumInfo + "\n Found:\n" + albumExisting);
                }
                // Six columns; av and limit are the nullable TEXT ones, and mv, abc and ip are
                // INTEGER NOT NULL.
                HashMap limitColumns = new HashMap(6);
                limitColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                limitColumns.put("av", new TableInfo.Column("av", "TEXT", false, 0, null, 1));
                // limit is an SQL keyword, so the DDL quotes it with backticks. Here it is a plain
                // string compared against the name that read reports.
                limitColumns.put("limit", new TableInfo.Column("limit", "TEXT", false, 0, null, 1));
                limitColumns.put("mv", new TableInfo.Column("mv", "INTEGER", true, 0, null, 1));
                limitColumns.put("abc", new TableInfo.Column("abc", "INTEGER", true, 0, null, 1));
                limitColumns.put("ip", new TableInfo.Column("ip", "INTEGER", true, 0, null, 1));
                TableInfo limitInfo = new TableInfo("limitTable", limitColumns, new HashSet(0), new HashSet(0));
                TableInfo limitExisting = TableInfo.read(db, "limitTable");
                if (!limitInfo.equals(limitExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "limitTable(com.obleza.db.entity.LimitModelV2).\n Expected:\n" + limitInfo + "\n Found:\n" + limitExisting);
                }
                HashMap searchKeywordsColumns = new HashMap(2);
                // timestamp is the AUTOINCREMENT key, so SQLite assigns its value unless an insert
                // supplies one.
                searchKeywordsColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, 1));
                searchKeywordsColumns.put("keywords", new TableInfo.Column("keywords", "TEXT", false, 0, null, 1));
                HashSet searchKeywordsForeignKeys = new HashSet(0);
                // This entry must match the CREATE UNIQUE INDEX in createAllTables(): same name, unique flag
                // true, and the single keywords column. If the table lacks the index, or has it as
                // non-unique, it no longer equals the expected description.
                HashSet<TableInfo.Index> searchKeywordsIndices = new HashSet<>(1);
                searchKeywordsIndices.add(new TableInfo.Index("index_searchKeywords_keywords", true, Arrays.asList("keywords")));
                TableInfo searchKeywordsInfo = new TableInfo("searchKeywords", searchKeywordsColumns, searchKeywordsForeignKeys, searchKeywordsIndices);
                TableInfo searchKeywordsExisting = TableInfo.read(db, "searchKeywords");
                if (!searchKeywordsInfo.equals(searchKeywordsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "searchKeywords(com.obleza.db.entity.SearchKeywords).\n Expected:\n" + searchKeywordsInfo + "\n Found:\n" + searchKeywordsExisting);
                }
                // Reached only when all 17 tables match; the message is null on success.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            // RoomOpenHelper runs this on a new file and after dropAllTables(). IF NOT EXISTS lets
            // every statement run against a file that already has some of the tables. A table that
            // exists with another shape is left untouched and is reported by onValidateSchema().
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Keys without AUTOINCREMENT, such as videoId here, are declared in a table-level
                // PRIMARY KEY clause. A single INTEGER column declared this way still serves as
                // the rowid in SQLite.
                db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`videoId` INTEGER NOT NULL, `data` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `episode` INTEGER NOT NULL, `name` TEXT, `pic` TEXT, `sourceUrl` TEXT, PRIMARY KEY(`videoId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `favorite` (`videoId` INTEGER NOT NULL, `data` INTEGER NOT NULL, `name` TEXT, `pic` TEXT, PRIMARY KEY(`videoId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `downloadBean` (`downloadUrl` TEXT NOT NULL, `state` INTEGER NOT NULL, `percentDownloaded` REAL NOT NULL, `bytesDownloaded` INTEGER NOT NULL, `episodeName` TEXT, `videoName` TEXT, `contentLength` INTEGER NOT NULL, `sourceWebUrl` TEXT NOT NULL, `videoId` INTEGER NOT NULL, `albumImage` TEXT, `episodeIndex` INTEGER NOT NULL, `category` INTEGER, `image` TEXT, `playProgress` INTEGER NOT NULL, `downloadHeight` INTEGER NOT NULL, `dlVersion` INTEGER NOT NULL, `filePath` TEXT, PRIMARY KEY(`downloadUrl`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `debLockingMore` (`id` INTEGER NOT NULL, `name` TEXT, `times` INTEGER NOT NULL, `signInTime` INTEGER NOT NULL, `genre_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `VersionEntity` (`type` INTEGER NOT NULL, `version` TEXT, PRIMARY KEY(`type`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `videoDetailTable` (`id` INTEGER NOT NULL, `update_progress` TEXT, `director` TEXT, `eps` INTEGER NOT NULL, `lockEps` INTEGER NOT NULL, `description` TEXT, `pic` TEXT, `actor` TEXT, `score` REAL NOT NULL, `subtitle` TEXT, `name` TEXT, `attributes` TEXT, `share_links` TEXT, `type_id` INTEGER NOT NULL, `version` TEXT, `category` INTEGER NOT NULL, `play_info` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `AdContent` (`adId` INTEGER NOT NULL, `adType` INTEGER NOT NULL, `onceNum` INTEGER NOT NULL, `initNum` INTEGER NOT NULL, `userNum` INTEGER NOT NULL, `plan` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `adRule` INTEGER NOT NULL, `countdown` INTEGER NOT NULL, `isSettingUserNum` INTEGER NOT NULL, `adInfo` TEXT, PRIMARY KEY(`adId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `VideoVersionEntity` (`videoId` INTEGER NOT NULL, `version` TEXT, PRIMARY KEY(`videoId`))");
                // AUTOINCREMENT makes SQLite never reuse the _id of a deleted row, because it
                // keeps the highest value in sqlite_sequence. The DELETE in clearAllTables() does
                // not reset that counter, so new rows continue from the old maximum.
                db.execSQL("CREATE TABLE IF NOT EXISTS `login` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `displayName` TEXT, `photoUrl` TEXT, `thirdLoginType` INTEGER NOT NULL, `unlockDays` INTEGER NOT NULL, `daysNeeded` INTEGER NOT NULL, `signIn` INTEGER NOT NULL, `token` TEXT, `checkInTime` INTEGER NOT NULL, `uid` TEXT, `email` TEXT, `phoneNumber` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `homeTab` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `aoe` TEXT, `isOpenCheckIn` INTEGER NOT NULL, `genres` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `recommendTab` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `datas` TEXT, `refreshs` TEXT, `carousel` TEXT, `notice` TEXT, `page` INTEGER NOT NULL, `version` INTEGER NOT NULL, `nextVersion` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `videoRecommend` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `genreId` INTEGER NOT NULL, `data` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `unlockMore` (`_id` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `hotSearchTable` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `album` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `data` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `limitTable` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `av` TEXT, `limit` TEXT, `mv` INTEGER NOT NULL, `abc` INTEGER NOT NULL, `ip` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `searchKeywords` (`timestamp` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keywords` TEXT)");
                // Creates the index that the validation expects. Inserting a second row with the
                // same keywords text fails with a constraint error unless the insert names a
                // conflict rule. SQLite does not count NULLs as equal here, so several rows with
                // NULL keywords may exist.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_searchKeywords_keywords` ON `searchKeywords` (`keywords`)");
                // room_master_table is not in TABLES, so neither dropAllTables() nor
                // clearAllTables() touches it.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps a single row however often this runs. The
                // stored string must equal the first string passed to RoomOpenHelper, which
                // compares the two when a file is opened.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b4cf0141950dff88c4a29e1d2356bfbc')");
            }
        }, "b4cf0141950dff88c4a29e1d2356bfbc", "5522314c0f7056af69a9e2fdf1a70554");
        // Both values come from the configuration the caller built; name is passed on as it is,
        // null included.
        Context context = configuration.context;
        String name = configuration.name;
        // Checked after the delegate is built but before anything reaches the factory, so a
        // missing context fails at once with this message.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The RoomOpenHelper is installed as the callback, which is how the create, open, migrate
        // and validate hooks above get called.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build();
        // The factory stored in the configuration makes the real helper, so a factory chosen on
        // the builder takes effect here.
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    /**
     * Observers registered on a table name are notified through this tracker, so a name missing
     * from TABLES would let changes to that table go unseen. The two maps are where shadow tables
     * and views would be listed, and this schema has neither.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty. Every table created in createAllTables() must also be named in
        // TABLES, which holds the same 17 as dropAllTables().
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
    }

    /**
     * Empties every table in one transaction, then checkpoints the log and compacts the file.
     */
    @Override
    public void clearAllTables() {
        // Room throws here when the call comes from the main thread, unless main-thread queries
        // were allowed when the database was built.
        assertNotMainThread();
        // Fetching the writable database opens the file if needed. That can run creation,
        // migration and onValidateSchema() before any delete happens.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            // The deletes run in TABLES order with no WHERE clause, so every row goes. No table
            // has foreign keys, so the order cannot cause a constraint failure.
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            // Without this mark, endTransaction() rolls back, so a failing DELETE leaves all 17
            // tables as they were.
            setTransactionSuccessful();
        } finally {
            // The finally block runs whether the deletes succeeded or not, so the checkpoint and
            // the compaction step are attempted in both cases.
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. It is skipped when this call was nested in
            // an outer transaction that is still open after endTransaction().
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Every DAO getter below has this shape. The first check reads the volatile field without
     * locking, so once the DAO exists a call costs one read. Only when the field is null does the
     * thread take the database object's monitor and check again, because another thread may have
     * created the DAO while this one waited. That second check keeps one instance per database.
     * The local dao carries the value read under the lock out to the return.
     */
    @Override
    public AdContentDao adContentDao() {
        AdContentDao dao;
        if (this.adContentDao != null) {
            return this.adContentDao;
        }
        synchronized (this) {
            if (this.adContentDao == null) {
                this.adContentDao = new AdContentDaoImpl(this);
            }
            dao = this.adContentDao;
        }
        return dao;
    }

    /**
     * Returns the AlbumDao cached in albumDao, built as AlbumDaoImpl on the first call.
     */
    @Override
    public AlbumDao getDownloadDao() {
        AlbumDao dao;
        if (this.albumDao != null) {
            return this.albumDao;
        }
        synchronized (this) {
            if (this.albumDao == null) {
                this.albumDao = new AlbumDaoImpl(this);
            }
            dao = this.albumDao;
        }
        return dao;
    }

    /**
     * Returns the DebLockingMoreDao cached in debLockingMoreDao, built as DebLockingMoreDaoImpl.
     */
    @Override
    public DebLockingMoreDao getEpisodeDao() {
        DebLockingMoreDao dao;
        if (this.debLockingMoreDao != null) {
            return this.debLockingMoreDao;
        }
        synchronized (this) {
            if (this.debLockingMoreDao == null) {
                this.debLockingMoreDao = new DebLockingMoreDaoImpl(this);
            }
            dao = this.debLockingMoreDao;
        }
        return dao;
    }

    /**
     * Returns the DownloadDao cached in downloadDao. Unlike most getters here, it constructs
     * DownloadDao itself rather than an Impl class.
     */
    @Override
    public DownloadDao getHomeDao() {
        DownloadDao dao;
        if (this.downloadDao != null) {
            return this.downloadDao;
        }
        synchronized (this) {
            if (this.downloadDao == null) {
                this.downloadDao = new DownloadDao(this);
            }
            dao = this.downloadDao;
        }
        return dao;
    }

    /**
     * Returns the FavoriteDao cached in favoriteDao, again constructing the declared type
     * directly.
     */
    @Override
    public FavoriteDao getUnlockDao() {
        FavoriteDao dao;
        if (this.favoriteDao != null) {
            return this.favoriteDao;
        }
        synchronized (this) {
            if (this.favoriteDao == null) {
                this.favoriteDao = new FavoriteDao(this);
            }
            dao = this.favoriteDao;
        }
        return dao;
    }

    /**
     * Returns the HistoryDao cached in historyDao, built as HistoryDaoImpl.
     */
    @Override
    public HistoryDao getLimitDao() {
        HistoryDao dao;
        if (this.historyDao != null) {
            return this.historyDao;
        }
        synchronized (this) {
            if (this.historyDao == null) {
                this.historyDao = new HistoryDaoImpl(this);
            }
            dao = this.historyDao;
        }
        return dao;
    }

    /**
     * Returns the HomeTabDao cached in homeTabDao, built as HomeTabDaoImpl.
     */
    @Override
    public HomeTabDao getDeviceDao() {
        HomeTabDao dao;
        if (this.homeTabDao != null) {
            return this.homeTabDao;
        }
        synchronized (this) {
            if (this.homeTabDao == null) {
                this.homeTabDao = new HomeTabDaoImpl(this);
            }
            dao = this.homeTabDao;
        }
        return dao;
    }

    /**
     * Returns the HotSearchDao cached in hotSearchDao, built as HotSearchDaoImpl.
     */
    @Override
    public HotSearchDao getNoticeDao() {
        HotSearchDao dao;
        if (this.hotSearchDao != null) {
            return this.hotSearchDao;
        }
        synchronized (this) {
            if (this.hotSearchDao == null) {
                this.hotSearchDao = new HotSearchDaoImpl(this);
            }
            dao = this.hotSearchDao;
        }
        return dao;
    }

    /**
     * Returns the LimitDao cached in limitDao, built as LimitDaoImpl. This is a different object
     * from the HistoryDao that getLimitDao() returns.
     */
    @Override
    public LimitDao getLimitTableDao() {
        LimitDao dao;
        if (this.limitDao != null) {
            return this.limitDao;
        }
        synchronized (this) {
            if (this.limitDao == null) {
                this.limitDao = new LimitDaoImpl(this);
            }
            dao = this.limitDao;
        }
        return dao;
    }

    /**
     * Returns the VideoCacheDao cached in loginDao, built as LoginDaoImpl.
     */
    @Override
    public VideoCacheDao getVideoDao() {
        VideoCacheDao dao;
        if (this.loginDao != null) {
            return this.loginDao;
        }
        synchronized (this) {
            if (this.loginDao == null) {
                this.loginDao = new LoginDaoImpl(this);
            }
            dao = this.loginDao;
        }
        return dao;
    }

    /**
     * Returns the HomeDao cached in the recommendDao field, built as HomeDaoImpl. This is a
     * different object from the one recommendDao() returns.
     */
    @Override
    public HomeDao getRecommendDao() {
        HomeDao dao;
        if (this.recommendDao != null) {
            return this.recommendDao;
        }
        synchronized (this) {
            if (this.recommendDao == null) {
                this.recommendDao = new HomeDaoImpl(this);
            }
            dao = this.recommendDao;
        }
        return dao;
    }

    /**
     * Returns the SearchKeywordsDao cached in searchKeywordsDao, built as SearchKeywordsDaoImpl.
     */
    @Override
    public SearchKeywordsDao getSearchKeywordsDao() {
        SearchKeywordsDao dao;
        if (this.searchKeywordsDao != null) {
            return this.searchKeywordsDao;
        }
        synchronized (this) {
            if (this.searchKeywordsDao == null) {
                this.searchKeywordsDao = new SearchKeywordsDaoImpl(this);
            }
            dao = this.searchKeywordsDao;
        }
        return dao;
    }

    /**
     * Returns the UnlockMoreDao cached in unlockMoreDao, built as UnlockMoreDaoImpl.
     */
    @Override
    public UnlockMoreDao getAlbumListDao() {
        UnlockMoreDao dao;
        if (this.unlockMoreDao != null) {
            return this.unlockMoreDao;
        }
        synchronized (this) {
            if (this.unlockMoreDao == null) {
                this.unlockMoreDao = new UnlockMoreDaoImpl(this);
            }
            dao = this.unlockMoreDao;
        }
        return dao;
    }

    /**
     * Returns the VersionDao cached in versionDao, built as VersionDaoImpl.
     */
    @Override
    public VersionDao getVersionDao() {
        VersionDao dao;
        if (this.versionDao != null) {
            return this.versionDao;
        }
        synchronized (this) {
            if (this.versionDao == null) {
                this.versionDao = new VersionDaoImpl(this);
            }
            dao = this.versionDao;
        }
        return dao;
    }

    /**
     * Returns the VideoDetailDao cached in videoDetailDao, built as VideoDetailDaoImpl.
     */
    @Override
    public VideoDetailDao getAlbumDao() {
        VideoDetailDao dao;
        if (this.videoDetailDao != null) {
            return this.videoDetailDao;
        }
        synchronized (this) {
            if (this.videoDetailDao == null) {
                this.videoDetailDao = new VideoDetailDaoImpl(this);
            }
            dao = this.videoDetailDao;
        }
        return dao;
    }

    /**
     * Returns the VideoRecommendDao cached in videoRecommendDao, constructing that type directly.
     * It does not touch the field named recommendDao.
     */
    @Override
    public VideoRecommendDao recommendDao() {
        VideoRecommendDao dao;
        if (this.videoRecommendDao != null) {
            return this.videoRecommendDao;
        }
        synchronized (this) {
            if (this.videoRecommendDao == null) {
                this.videoRecommendDao = new VideoRecommendDao(this);
            }
            dao = this.videoRecommendDao;
        }
        return dao;
    }

    /**
     * Returns the SearchHistoryDaoApi cached in videoVersionDao, built as VideoVersionDaoImpl.
     */
    @Override
    public SearchHistoryDaoApi getSearchDao() {
        SearchHistoryDaoApi dao;
        if (this.videoVersionDao != null) {
            return this.videoVersionDao;
        }
        synchronized (this) {
            if (this.videoVersionDao == null) {
                this.videoVersionDao = new VideoVersionDaoImpl(this);
            }
            dao = this.videoVersionDao;
        }
        return dao;
    }
}
