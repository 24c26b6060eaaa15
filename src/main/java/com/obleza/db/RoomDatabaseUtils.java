/*
 * Opens the single Room database file "RoomApp.db" on first use and hands out its DAOs. Callers go
 * through getInstance, either the static method or the Companion object. It builds the database
 * once under a lock and returns that same object on every later call. The DAO getters are then
 * called on that object. The build registers five schema migrations, allows main-thread queries
 * and drops the tables on a downgrade, so upgrades keep data while downgrades lose it.
 * AppContextHolder.context must hold a Context before the first call.
 */
package com.obleza.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import android.content.Context;

import app.db.AppContextHolder;
import app.db.Migration1To2;
import app.db.Migration2To3;
import app.db.Migration3To4;
import app.db.Migration4To5;
import app.db.Migration5To6;
import app.db.dao.AdContentDao;
import app.db.dao.AlbumDao;
import app.db.dao.DebLockingMoreDao;
import app.db.dao.DownloadDao;
import app.db.dao.FavoriteDao;
import app.db.dao.HistoryDao;
import app.db.dao.HomeDao;
import app.db.dao.HomeTabDao;
import app.db.dao.HotSearchDao;
import app.db.dao.LimitDao;
import app.db.dao.SearchHistoryDaoApi;
import app.db.dao.SearchKeywordsDao;
import app.db.dao.UnlockMoreDao;
import app.db.dao.VersionDao;
import app.db.dao.VideoCacheDao;
import app.db.dao.VideoDetailDao;
import app.db.dao.VideoRecommendDao;

public abstract class RoomDatabaseUtils extends RoomDatabase {
    /**
     * Volatile, so a thread that finds this non-null outside the lock also sees the fully built
     * database; the unlocked check in getInstance relies on that.
     */
    public static volatile RoomDatabaseUtils instance;
    /**
     * Both static fields point at this one object, so Companion.getInstance() and
     * companion.getInstance() share the same lock and the same instance.
     */
    public static final RoomDatabaseUtils.Companion companion = new RoomDatabaseUtils.Companion();
    public static final RoomDatabaseUtils.Companion Companion = companion;

    // Each getter carries the name its callers use for that table's DAO, whatever the name
    // suggests: getHomeDao is the download table, getLimitDao history, getUnlockDao favorites.
    public abstract AdContentDao adContentDao();

    public abstract AlbumDao getDownloadDao();

    public abstract DebLockingMoreDao getEpisodeDao();

    public abstract DownloadDao getHomeDao();

    public abstract FavoriteDao getUnlockDao();

    public abstract HistoryDao getLimitDao();

    public abstract HomeTabDao getDeviceDao();

    public abstract HotSearchDao getNoticeDao();

    public abstract LimitDao getLimitTableDao();

    public abstract VideoCacheDao getVideoDao();

    public abstract HomeDao getRecommendDao();

    public abstract SearchKeywordsDao getSearchKeywordsDao();

    public abstract UnlockMoreDao getAlbumListDao();

    public abstract VersionDao getVersionDao();

    public abstract VideoDetailDao getAlbumDao();

    public abstract VideoRecommendDao recommendDao();

    public abstract SearchHistoryDaoApi getSearchDao();

    /** The shared instance, as Kotlin callers reach it. */
    public static RoomDatabaseUtils getInstance() {
        return companion.getInstance();
    }

    public static final class Companion {

        public final RoomDatabaseUtils getInstance() {
            // This is read on every call but used only when a build happens. It must be set before
            // the first call, or getApplicationContext below throws NullPointerException.
            Context mContext = AppContextHolder.context;
            // Double-checked locking: once the database exists, this check skips the lock. The
            // second check inside the lock stops two threads that both saw null from building two
            // databases on the same file.
            if (instance == null) {
                RoomDatabaseUtils temp;
                synchronized (this) {
                    temp = instance;
                    if (temp == null) {
                        // Using the application context keeps the singleton from holding a
                        // short-lived Activity context for as long as the database lives.
                        RoomDatabase.Builder<RoomDatabaseUtils> builder = Room.databaseBuilder(mContext.getApplicationContext(), RoomDatabaseUtils.class, "RoomApp.db");
                        // Without this, Room throws when a query runs on the main thread. With it,
                        // DAO calls from UI code run synchronously there.
                        builder.allowMainThreadQueries();
                        // Room chains these steps by version, so a file at version 3 that must
                        // reach 5 gets the 3-to-4 step and then 4-to-5. An upgrade with no
                        // registered path throws, since only downgrades fall back.
                        builder.addMigrations(new Migration1To2());
                        builder.addMigrations(new Migration2To3());
                        builder.addMigrations(new Migration3To4());
                        builder.addMigrations(new Migration4To5());
                        builder.addMigrations(new Migration5To6());
                        // A file whose schema version is higher than the code expects has its
                        // tables dropped and recreated instead of raising an error, so its data is
                        // lost.
                        builder.fallbackToDestructiveMigrationOnDowngrade();
                        temp = builder.build();
                        instance = temp;
                    }
                }

                instance = temp;
            }

            return instance;
        }
    }
}
