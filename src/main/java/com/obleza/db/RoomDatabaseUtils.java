package com.obleza.db;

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
import app.db.dao.FavoriteDaoApi;
import app.db.dao.HistoryDao;
import app.db.dao.HomeDao;
import app.db.dao.HomeTabDao;
import app.db.dao.HotSearchDao;
import app.db.dao.LimitDao;
import app.db.dao.LoginDao;
import app.db.dao.RecommendDaoApi;
import app.db.dao.SearchHistoryDaoApi;
import app.db.dao.UnlockMoreDao;
import app.db.dao.VersionDao;
import app.db.dao.VideoCacheDao;
import app.db.dao.VideoDetailDao;

import t.u.k;

/**
 * Abstract, and every DAO getter is abstract; the single shared instance is the one built in
 * Companion.getInstance.
 */
public abstract class RoomDatabaseUtils extends k {
    /**
     * Volatile, so a thread that sees a non-null instance outside the lock also sees it fully
     * built.
     */
    public static volatile RoomDatabaseUtils instance;
    public static final RoomDatabaseUtils.Companion companion = new RoomDatabaseUtils.Companion();

    public abstract UnlockMoreDao getUnlockDao();

    public abstract VersionDao getVersionDao();

    public abstract VideoCacheDao getVideoDao();

    public abstract VideoDetailDao getEpisodeDao();

    public abstract AdContentDao getAdContentDao();

    public abstract AlbumDao getAlbumDao();

    public abstract DebLockingMoreDao getDebLockingMoreDao();

    public abstract DownloadDao getDownloadDao();

    public abstract FavoriteDaoApi getFavoriteDao();

    public abstract HistoryDao getHistoryDao();

    public abstract HomeTabDao getHomeTabDao();

    public abstract HotSearchDao getHotSearchDao();

    public abstract LimitDao getLimitDao();

    public abstract LoginDao getLoginDao();

    public abstract HomeDao getHomeDao();

    public abstract RecommendDaoApi getRecommendDao();

    public abstract SearchHistoryDaoApi getSearchDao();

    public static final class Companion {

        /**
         * Double-checked lazy singleton. The unlocked null test skips the lock once the instance
         * exists, and the second test inside the lock stops two threads from each building one.
         */
        public final RoomDatabaseUtils getInstance() {
            // Read on every call but dereferenced only on the first build, so a null context fails
            // only then.
            Context mContext = AppContextHolder.context;
            if (instance == null) {
                RoomDatabaseUtils temp;
                synchronized (this) {
                    temp = instance;
                    if (temp == null) {
                        // The application context is used so the long-lived singleton keeps no
                        // reference to an Activity.
                        k.a<RoomDatabaseUtils> builder = t.t.a.l0(mContext.getApplicationContext(), RoomDatabaseUtils.class, "RoomApp.db");
                        builder.g = true;
                        // One migration for each schema step from 1 to 6; a later schema needs its
                        // own step added after these.
                        builder.a(new Migration1To2());
                        builder.a(new Migration2To3());
                        builder.a(new Migration3To4());
                        builder.a(new Migration4To5());
                        builder.a(new Migration5To6());
                        builder.h = true;
                        builder.i = true;
                        temp = builder.b();
                        instance = temp;
                    }
                }

                instance = temp;
            }

            return instance;
        }
    }
}
