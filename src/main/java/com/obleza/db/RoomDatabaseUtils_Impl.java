package com.obleza.db;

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
import app.data.db.dao.DownloadDaoImpl;
import app.db.dao.FavoriteDao;
import app.data.db.dao.FavoriteDaoImpl;
import app.db.dao.HistoryDao;
import app.db.dao.HistoryDaoImpl;
import app.db.dao.HomeTabDao;
import app.db.dao.HomeTabDaoImpl;
import app.db.dao.HotSearchDao;
import app.db.dao.HotSearchDaoImpl;
import app.db.dao.LimitDao;
import app.db.dao.LimitDaoImpl;
import app.data.db.dao.LoginDao;
import app.db.dao.LoginDaoImpl;
import app.data.db.dao.RecommendDao;
import app.data.db.dao.RecommendDaoImpl;
import app.db.dao.SearchKeywordsDao;
import app.data.db.dao.SearchKeywordsDaoImpl;
import app.db.dao.UnlockMoreDao;
import app.db.dao.UnlockMoreDaoImpl;
import app.db.dao.VersionDao;
import app.db.dao.VersionDaoImpl;
import app.db.dao.VideoDetailDao;
import app.db.dao.VideoDetailDaoImpl;
import app.db.dao.VideoRecommendDao;
import app.data.db.dao.VideoRecommendDaoImpl;
import app.data.db.dao.VideoVersionDao;
import app.db.dao.VideoVersionDaoImpl;

import app.support.common.util.ResUtils;

import t.u.j;
import t.u.k;

/**
 * Concrete RoomDatabaseUtils. d() builds the helper whose callbacks create, drop and check the 17
 * tables. Each DAO getter hands out one instance per database object, built on first use.
 */
public final class RoomDatabaseUtils_Impl extends RoomDatabaseUtils {
    /**
     * Volatile so the unlocked first read in each getter sees either null or a DAO fully
     * constructed under the lock, never a partly built one.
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
    public volatile VideoVersionDao videoVersionDao;
    public volatile LoginDao loginDao;
    public volatile HomeTabDao homeTabDao;
    public volatile RecommendDao recommendDao;

    @Override // t.u.k
    public t.w.a.c d(t.u.c configuration) {
        t.u.l openHelper = new t.u.l(configuration, new t.u.l.a(6) {
            @Override // t.u.l.a
            public void b(t.w.a.b db) {
                // IF EXISTS keeps the drops from failing on tables that were never created. The 17
                // names here must stay the same set as those created in a(), checked in g() and
                // listed in c().
                db.j("DROP TABLE IF EXISTS `history`");
                db.j("DROP TABLE IF EXISTS `favorite`");
                db.j("DROP TABLE IF EXISTS `downloadBean`");
                db.j("DROP TABLE IF EXISTS `debLockingMore`");
                db.j("DROP TABLE IF EXISTS `VersionEntity`");
                db.j("DROP TABLE IF EXISTS `videoDetailTable`");
                db.j("DROP TABLE IF EXISTS `AdContent`");
                db.j("DROP TABLE IF EXISTS `VideoVersionEntity`");
                db.j("DROP TABLE IF EXISTS `login`");
                db.j("DROP TABLE IF EXISTS `homeTab`");
                db.j("DROP TABLE IF EXISTS `recommendTab`");
                db.j("DROP TABLE IF EXISTS `videoRecommend`");
                db.j("DROP TABLE IF EXISTS `unlockMore`");
                db.j("DROP TABLE IF EXISTS `hotSearchTable`");
                db.j("DROP TABLE IF EXISTS `album`");
                db.j("DROP TABLE IF EXISTS `limitTable`");
                db.j("DROP TABLE IF EXISTS `searchKeywords`");
                // The loop only asserts that no entry of h_2 is null; nothing is called on the
                // entries. Because it runs after the drops, a null entry throws
                // NullPointerException with every table already gone.
                List<k.b> list = RoomDatabaseUtils_Impl.this.h_2;
                if (list != null) {
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        Objects.requireNonNull(RoomDatabaseUtils_Impl.this.h_2.get(index));
                    }
                }
            }

            @Override // t.u.l.a
            public void c(t.w.a.b db) {
                // Same non-null check as in b(), with no statement executed before it.
                List<k.b> list = RoomDatabaseUtils_Impl.this.h_2;
                if (list != null) {
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        Objects.requireNonNull(RoomDatabaseUtils_Impl.this.h_2.get(index));
                    }
                }
            }

            @Override // t.u.l.a
            public void d(t.w.a.b db) {
                // a_4 is assigned before i(db) and before the list entries receive db. It
                // therefore holds this database even if one of those calls throws.
                RoomDatabaseUtils_Impl.this.a_4 = db;
                RoomDatabaseUtils_Impl.this.i(db);
                List<k.b> list = RoomDatabaseUtils_Impl.this.h_2;
                if (list != null) {
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        // Entries run in list order, each receiving the open database. A null
                        // entry throws NullPointerException here, and the remaining entries are
                        // skipped.
                        RoomDatabaseUtils_Impl.this.h_2.get(index).a(db);
                    }
                }
            }

            @Override // t.u.l.a
            public void e(t.w.a.b db) {
            }

            @Override // t.u.l.a
            public void f(t.w.a.b db) {
                t.u.v.b.a(db);
            }

            @Override // t.u.l.a
            public t.u.l.b g(t.w.a.b db) {
                // The map is sized to the table's column count. Six entries are put here and
                // sourceUrl goes through ResUtils.putColumn, so 6 + 1 = 7, matching the seven
                // columns in the history DDL.
                HashMap historyColumns = new HashMap(7);
                // Each expected column mirrors its CREATE statement in a(). The boolean is true
                // exactly where the DDL says NOT NULL. The integer is the column's position in the
                // primary key, or 0 when it is not part of the key. Here videoId is INTEGER NOT
                // NULL and the primary key, hence true and 1. Any change to the DDL must be
                // repeated here, or the two will no longer describe the same table.
                historyColumns.put("videoId", new t.u.v.d.a("videoId", "INTEGER", true, 1, null, 1));
                historyColumns.put("data", new t.u.v.d.a("data", "INTEGER", true, 0, null, 1));
                historyColumns.put("progress", new t.u.v.d.a("progress", "INTEGER", true, 0, null, 1));
                historyColumns.put("episode", new t.u.v.d.a("episode", "INTEGER", true, 0, null, 1));
                historyColumns.put("name", new t.u.v.d.a("name", "TEXT", false, 0, null, 1));
                historyColumns.put("pic", new t.u.v.d.a("pic", "TEXT", false, 0, null, 1));
                // The last column is not put directly. It goes to ResUtils.putColumn along with
                // the map, and the set that call returns becomes the third argument. The fourth
                // argument is an empty set, matching the absence of any index on this table in
                // a().
                t.u.v.d historyInfo = new t.u.v.d("history", historyColumns, ResUtils.putColumn(historyColumns, "sourceUrl", new t.u.v.d.a("sourceUrl", "TEXT", false, 0, null, 1), 0), new HashSet(0));
                t.u.v.d historyExisting = t.u.v.d.a(db, "history");
                // Checks stop at the first table that differs, so tables after it are not
                // compared. The returned message names only this table, with its expected and
                // found descriptions.
                if (!historyInfo.equals(historyExisting)) {
                    return new t.u.l.b(false, ResUtils.describeMismatch("history(com.obleza.db.entity.HistoryVideoEntity).\n Expected:\n", historyInfo, "\n Found:\n", historyExisting));
                }
                HashMap favoriteColumns = new HashMap(4);
                favoriteColumns.put("videoId", new t.u.v.d.a("videoId", "INTEGER", true, 1, null, 1));
                favoriteColumns.put("data", new t.u.v.d.a("data", "INTEGER", true, 0, null, 1));
                favoriteColumns.put("name", new t.u.v.d.a("name", "TEXT", false, 0, null, 1));
                t.u.v.d favoriteInfo = new t.u.v.d("favorite", favoriteColumns, ResUtils.putColumn(favoriteColumns, "pic", new t.u.v.d.a("pic", "TEXT", false, 0, null, 1), 0), new HashSet(0));
                t.u.v.d favoriteExisting = t.u.v.d.a(db, "favorite");
                if (!favoriteInfo.equals(favoriteExisting)) {
                    return new t.u.l.b(false, ResUtils.describeMismatch("favorite(com.obleza.db.entity.FavoriteEntity).\n Expected:\n", favoriteInfo, "\n Found:\n", favoriteExisting));
                }
                // Sixteen entries here plus filePath give 17, the column count of downloadBean.
                HashMap downloadColumns = new HashMap(17);
                downloadColumns.put("downloadUrl", new t.u.v.d.a("downloadUrl", "TEXT", true, 1, null, 1));
                downloadColumns.put("state", new t.u.v.d.a("state", "INTEGER", true, 0, null, 1));
                downloadColumns.put("percentDownloaded", new t.u.v.d.a("percentDownloaded", "REAL", true, 0, null, 1));
                downloadColumns.put("bytesDownloaded", new t.u.v.d.a("bytesDownloaded", "INTEGER", true, 0, null, 1));
                downloadColumns.put("episodeName", new t.u.v.d.a("episodeName", "TEXT", false, 0, null, 1));
                downloadColumns.put("videoName", new t.u.v.d.a("videoName", "TEXT", false, 0, null, 1));
                downloadColumns.put("contentLength", new t.u.v.d.a("contentLength", "INTEGER", true, 0, null, 1));
                downloadColumns.put("sourceWebUrl", new t.u.v.d.a("sourceWebUrl", "TEXT", true, 0, null, 1));
                downloadColumns.put("videoId", new t.u.v.d.a("videoId", "INTEGER", true, 0, null, 1));
                downloadColumns.put("albumImage", new t.u.v.d.a("albumImage", "TEXT", false, 0, null, 1));
                downloadColumns.put("episodeIndex", new t.u.v.d.a("episodeIndex", "INTEGER", true, 0, null, 1));
                // category is the only nullable INTEGER in downloadBean, matching its DDL, which
                // omits NOT NULL.
                downloadColumns.put("category", new t.u.v.d.a("category", "INTEGER", false, 0, null, 1));
                downloadColumns.put("image", new t.u.v.d.a("image", "TEXT", false, 0, null, 1));
                downloadColumns.put("playProgress", new t.u.v.d.a("playProgress", "INTEGER", true, 0, null, 1));
                downloadColumns.put("downloadHeight", new t.u.v.d.a("downloadHeight", "INTEGER", true, 0, null, 1));
                downloadColumns.put("dlVersion", new t.u.v.d.a("dlVersion", "INTEGER", true, 0, null, 1));
                t.u.v.d downloadInfo = new t.u.v.d("downloadBean", downloadColumns, ResUtils.putColumn(downloadColumns, "filePath", new t.u.v.d.a("filePath", "TEXT", false, 0, null, 1), 0), new HashSet(0));
                t.u.v.d downloadExisting = t.u.v.d.a(db, "downloadBean");
                if (!downloadInfo.equals(downloadExisting)) {
                    return new t.u.l.b(false, ResUtils.describeMismatch("downloadBean(com.obleza.db.entity.DownloadEntity).\n Expected:\n", downloadInfo, "\n Found:\n", downloadExisting));
                }
                HashMap debLockingMoreColumns = new HashMap(5);
                debLockingMoreColumns.put("id", new t.u.v.d.a("id", "INTEGER", true, 1, null, 1));
                debLockingMoreColumns.put("name", new t.u.v.d.a("name", "TEXT", false, 0, null, 1));
                debLockingMoreColumns.put("times", new t.u.v.d.a("times", "INTEGER", true, 0, null, 1));
                debLockingMoreColumns.put("signInTime", new t.u.v.d.a("signInTime", "INTEGER", true, 0, null, 1));
                t.u.v.d debLockingMoreInfo = new t.u.v.d("debLockingMore", debLockingMoreColumns, ResUtils.putColumn(debLockingMoreColumns, "genre_id", new t.u.v.d.a("genre_id", "INTEGER", true, 0, null, 1), 0), new HashSet(0));
                t.u.v.d debLockingMoreExisting = t.u.v.d.a(db, "debLockingMore");
                if (!debLockingMoreInfo.equals(debLockingMoreExisting)) {
                    return new t.u.l.b(false, ResUtils.describeMismatch("debLockingMore(com.obleza.db.entity.DebLockingMoreEntity).\n Expected:\n", debLockingMoreInfo, "\n Found:\n", debLockingMoreExisting));
                }
                HashMap versionColumns = new HashMap(2);
                versionColumns.put("type", new t.u.v.d.a("type", "INTEGER", true, 1, null, 1));
                t.u.v.d versionInfo = new t.u.v.d("VersionEntity", versionColumns, ResUtils.putColumn(versionColumns, "version", new t.u.v.d.a("version", "TEXT", false, 0, null, 1), 0), new HashSet(0));
                t.u.v.d versionExisting = t.u.v.d.a(db, "VersionEntity");
                if (!versionInfo.equals(versionExisting)) {
                    return new t.u.l.b(false, ResUtils.describeMismatch("VersionEntity(com.obleza.db.entity.VersionEntity).\n Expected:\n", versionInfo, "\n Found:\n", versionExisting));
                }
                // Sixteen entries here plus play_info give 17, the column count of
                // videoDetailTable.
                HashMap videoDetailColumns = new HashMap(17);
                videoDetailColumns.put("id", new t.u.v.d.a("id", "INTEGER", true, 1, null, 1));
                videoDetailColumns.put("update_progress", new t.u.v.d.a("update_progress", "TEXT", false, 0, null, 1));
                videoDetailColumns.put("director", new t.u.v.d.a("director", "TEXT", false, 0, null, 1));
                videoDetailColumns.put("eps", new t.u.v.d.a("eps", "INTEGER", true, 0, null, 1));
                videoDetailColumns.put("lockEps", new t.u.v.d.a("lockEps", "INTEGER", true, 0, null, 1));
                videoDetailColumns.put("description", new t.u.v.d.a("description", "TEXT", false, 0, null, 1));
                videoDetailColumns.put("pic", new t.u.v.d.a("pic", "TEXT", false, 0, null, 1));
                videoDetailColumns.put("actor", new t.u.v.d.a("actor", "TEXT", false, 0, null, 1));
                videoDetailColumns.put("score", new t.u.v.d.a("score", "REAL", true, 0, null, 1));
                videoDetailColumns.put("subtitle", new t.u.v.d.a("subtitle", "TEXT", false, 0, null, 1));
                videoDetailColumns.put("name", new t.u.v.d.a("name", "TEXT", false, 0, null, 1));
                videoDetailColumns.put("attributes", new t.u.v.d.a("attributes", "TEXT", false, 0, null, 1));
                videoDetailColumns.put("share_links", new t.u.v.d.a("share_links", "TEXT", false, 0, null, 1));
                videoDetailColumns.put("type_id", new t.u.v.d.a("type_id", "INTEGER", true, 0, null, 1));
                videoDetailColumns.put("version", new t.u.v.d.a("version", "TEXT", false, 0, null, 1));
                videoDetailColumns.put("category", new t.u.v.d.a("category", "INTEGER", true, 0, null, 1));
                t.u.v.d videoDetailInfo = new t.u.v.d("videoDetailTable", videoDetailColumns, ResUtils.putColumn(videoDetailColumns, "play_info", new t.u.v.d.a("play_info", "TEXT", false, 0, null, 1), 0), new HashSet(0));
                t.u.v.d videoDetailExisting = t.u.v.d.a(db, "videoDetailTable");
                if (!videoDetailInfo.equals(videoDetailExisting)) {
                    return new t.u.l.b(false, ResUtils.describeMismatch("videoDetailTable(com.obleza.db.entity.VideoDetailModel).\n Expected:\n", videoDetailInfo, "\n Found:\n", videoDetailExisting));
                }
                HashMap adContentColumns = new HashMap(11);
                adContentColumns.put("adId", new t.u.v.d.a("adId", "INTEGER", true, 1, null, 1));
                adContentColumns.put("adType", new t.u.v.d.a("adType", "INTEGER", true, 0, null, 1));
                adContentColumns.put("onceNum", new t.u.v.d.a("onceNum", "INTEGER", true, 0, null, 1));
                adContentColumns.put("initNum", new t.u.v.d.a("initNum", "INTEGER", true, 0, null, 1));
                adContentColumns.put("userNum", new t.u.v.d.a("userNum", "INTEGER", true, 0, null, 1));
                adContentColumns.put("plan", new t.u.v.d.a("plan", "INTEGER", true, 0, null, 1));
                adContentColumns.put("interval", new t.u.v.d.a("interval", "INTEGER", true, 0, null, 1));
                adContentColumns.put("adRule", new t.u.v.d.a("adRule", "INTEGER", true, 0, null, 1));
                adContentColumns.put("countdown", new t.u.v.d.a("countdown", "INTEGER", true, 0, null, 1));
                adContentColumns.put("isSettingUserNum", new t.u.v.d.a("isSettingUserNum", "INTEGER", true, 0, null, 1));
                t.u.v.d adContentInfo = new t.u.v.d("AdContent", adContentColumns, ResUtils.putColumn(adContentColumns, "adInfo", new t.u.v.d.a("adInfo", "TEXT", false, 0, null, 1), 0), new HashSet(0));
                t.u.v.d adContentExisting = t.u.v.d.a(db, "AdContent");
                if (!adContentInfo.equals(adContentExisting)) {
                    return new t.u.l.b(false, ResUtils.describeMismatch("AdContent(com.obleza.db.entity.AdContent).\n Expected:\n", adContentInfo, "\n Found:\n", adContentExisting));
                }
                HashMap videoVersionColumns = new HashMap(2);
                videoVersionColumns.put("videoId", new t.u.v.d.a("videoId", "INTEGER", true, 1, null, 1));
                t.u.v.d videoVersionInfo = new t.u.v.d("VideoVersionEntity", videoVersionColumns, ResUtils.putColumn(videoVersionColumns, "version", new t.u.v.d.a("version", "TEXT", false, 0, null, 1), 0), new HashSet(0));
                t.u.v.d videoVersionExisting = t.u.v.d.a(db, "VideoVersionEntity");
                if (!videoVersionInfo.equals(videoVersionExisting)) {
                    return new t.u.l.b(false, ResUtils.describeMismatch("VideoVersionEntity(com.obleza.db.entity.VideoVersionEntity).\n Expected:\n", videoVersionInfo, "\n Found:\n", videoVersionExisting));
                }
                // Eleven entries here plus phoneNumber give 12, the column count of login.
                HashMap loginColumns = new HashMap(12);
                loginColumns.put("_id", new t.u.v.d.a("_id", "INTEGER", true, 1, null, 1));
                loginColumns.put("displayName", new t.u.v.d.a("displayName", "TEXT", false, 0, null, 1));
                loginColumns.put("photoUrl", new t.u.v.d.a("photoUrl", "TEXT", false, 0, null, 1));
                loginColumns.put("thirdLoginType", new t.u.v.d.a("thirdLoginType", "INTEGER", true, 0, null, 1));
                loginColumns.put("unlockDays", new t.u.v.d.a("unlockDays", "INTEGER", true, 0, null, 1));
                loginColumns.put("daysNeeded", new t.u.v.d.a("daysNeeded", "INTEGER", true, 0, null, 1));
                loginColumns.put("signIn", new t.u.v.d.a("signIn", "INTEGER", true, 0, null, 1));
                loginColumns.put("token", new t.u.v.d.a("token", "TEXT", false, 0, null, 1));
                loginColumns.put("checkInTime", new t.u.v.d.a("checkInTime", "INTEGER", true, 0, null, 1));
                loginColumns.put("uid", new t.u.v.d.a("uid", "TEXT", false, 0, null, 1));
                loginColumns.put("email", new t.u.v.d.a("email", "TEXT", false, 0, null, 1));
                t.u.v.d loginInfo = new t.u.v.d("login", loginColumns, ResUtils.putColumn(loginColumns, "phoneNumber", new t.u.v.d.a("phoneNumber", "TEXT", false, 0, null, 1), 0), new HashSet(0));
                t.u.v.d loginExisting = t.u.v.d.a(db, "login");
                if (!loginInfo.equals(loginExisting)) {
                    return new t.u.l.b(false, ResUtils.describeMismatch("login(com.obleza.db.entity.LoginEntity).\n Expected:\n", loginInfo, "\n Found:\n", loginExisting));
                }
                HashMap homeTabColumns = new HashMap(4);
                // homeTab is the only table whose key column is declared without NOT NULL. Its
                // descriptor therefore carries false while still being key position 1.
                homeTabColumns.put("_id", new t.u.v.d.a("_id", "INTEGER", false, 1, null, 1));
                homeTabColumns.put("aoe", new t.u.v.d.a("aoe", "TEXT", false, 0, null, 1));
                homeTabColumns.put("isOpenCheckIn", new t.u.v.d.a("isOpenCheckIn", "INTEGER", true, 0, null, 1));
                t.u.v.d homeTabInfo = new t.u.v.d("homeTab", homeTabColumns, ResUtils.putColumn(homeTabColumns, "genres", new t.u.v.d.a("genres", "TEXT", false, 0, null, 1), 0), new HashSet(0));
                t.u.v.d homeTabExisting = t.u.v.d.a(db, "homeTab");
                if (!homeTabInfo.equals(homeTabExisting)) {
                    return new t.u.l.b(false, ResUtils.describeMismatch("homeTab(com.obleza.db.entity.HomeModel).\n Expected:\n", homeTabInfo, "\n Found:\n", homeTabExisting));
                }
                HashMap recommendTabColumns = new HashMap(8);
                recommendTabColumns.put("_id", new t.u.v.d.a("_id", "INTEGER", true, 1, null, 1));
                recommendTabColumns.put("datas", new t.u.v.d.a("datas", "TEXT", false, 0, null, 1));
                recommendTabColumns.put("refreshs", new t.u.v.d.a("refreshs", "TEXT", false, 0, null, 1));
                recommendTabColumns.put("carousel", new t.u.v.d.a("carousel", "TEXT", false, 0, null, 1));
                recommendTabColumns.put("notice", new t.u.v.d.a("notice", "TEXT", false, 0, null, 1));
                recommendTabColumns.put("page", new t.u.v.d.a("page", "INTEGER", true, 0, null, 1));
                recommendTabColumns.put("version", new t.u.v.d.a("version", "INTEGER", true, 0, null, 1));
                t.u.v.d recommendTabInfo = new t.u.v.d("recommendTab", recommendTabColumns, ResUtils.putColumn(recommendTabColumns, "nextVersion", new t.u.v.d.a("nextVersion", "INTEGER", true, 0, null, 1), 0), new HashSet(0));
                t.u.v.d recommendTabExisting = t.u.v.d.a(db, "recommendTab");
                if (!recommendTabInfo.equals(recommendTabExisting)) {
                    return new t.u.l.b(false, ResUtils.describeMismatch("recommendTab(com.obleza.db.entity.HomeTabAdapterModel).\n Expected:\n", recommendTabInfo, "\n Found:\n", recommendTabExisting));
                }
                HashMap videoRecommendColumns = new HashMap(3);
                videoRecommendColumns.put("_id", new t.u.v.d.a("_id", "INTEGER", true, 1, null, 1));
                videoRecommendColumns.put("genreId", new t.u.v.d.a("genreId", "INTEGER", true, 0, null, 1));
                t.u.v.d videoRecommendInfo = new t.u.v.d("videoRecommend", videoRecommendColumns, ResUtils.putColumn(videoRecommendColumns, "data", new t.u.v.d.a("data", "TEXT", false, 0, null, 1), 0), new HashSet(0));
                t.u.v.d videoRecommendExisting = t.u.v.d.a(db, "videoRecommend");
                if (!videoRecommendInfo.equals(videoRecommendExisting)) {
                    return new t.u.l.b(false, ResUtils.describeMismatch("videoRecommend(com.obleza.db.entity.VideoRecommendModel).\n Expected:\n", videoRecommendInfo, "\n Found:\n", videoRecommendExisting));
                }
                HashMap unlockMoreColumns = new HashMap(2);
                unlockMoreColumns.put("_id", new t.u.v.d.a("_id", "INTEGER", true, 1, null, 1));
                t.u.v.d unlockMoreInfo = new t.u.v.d("unlockMore", unlockMoreColumns, ResUtils.putColumn(unlockMoreColumns, "data", new t.u.v.d.a("data", "TEXT", false, 0, null, 1), 0), new HashSet(0));
                t.u.v.d unlockMoreExisting = t.u.v.d.a(db, "unlockMore");
                if (!unlockMoreInfo.equals(unlockMoreExisting)) {
                    return new t.u.l.b(false, ResUtils.describeMismatch("unlockMore(com.obleza.db.entity.UnlockMoreModel).\n Expected:\n", unlockMoreInfo, "\n Found:\n", unlockMoreExisting));
                }
                HashMap hotSearchColumns = new HashMap(2);
                hotSearchColumns.put("_id", new t.u.v.d.a("_id", "INTEGER", true, 1, null, 1));
                t.u.v.d hotSearchInfo = new t.u.v.d("hotSearchTable", hotSearchColumns, ResUtils.putColumn(hotSearchColumns, "data", new t.u.v.d.a("data", "TEXT", false, 0, null, 1), 0), new HashSet(0));
                t.u.v.d hotSearchExisting = t.u.v.d.a(db, "hotSearchTable");
                if (!hotSearchInfo.equals(hotSearchExisting)) {
                    return new t.u.l.b(false, ResUtils.describeMismatch("hotSearchTable(com.obleza.db.entity.HotSearchModel).\n Expected:\n", hotSearchInfo, "\n Found:\n", hotSearchExisting));
                }
                HashMap albumColumns = new HashMap(4);
                albumColumns.put("_id", new t.u.v.d.a("_id", "INTEGER", true, 1, null, 1));
                albumColumns.put("id", new t.u.v.d.a("id", "INTEGER", true, 0, null, 1));
                albumColumns.put("version", new t.u.v.d.a("version", "INTEGER", true, 0, null, 1));
                t.u.v.d albumInfo = new t.u.v.d("album", albumColumns, ResUtils.putColumn(albumColumns, "data", new t.u.v.d.a("data", "TEXT", false, 0, null, 1), 0), new HashSet(0));
                t.u.v.d albumExisting = t.u.v.d.a(db, "album");
                if (!albumInfo.equals(albumExisting)) {
                    return new t.u.l.b(false, ResUtils.describeMismatch("album(com.obleza.db.entity.AlbumModel).\n Expected:\n", albumInfo, "\n Found:\n", albumExisting));
                }
                HashMap limitColumns = new HashMap(6);
                limitColumns.put("_id", new t.u.v.d.a("_id", "INTEGER", true, 1, null, 1));
                limitColumns.put("av", new t.u.v.d.a("av", "TEXT", false, 0, null, 1));
                limitColumns.put("limit", new t.u.v.d.a("limit", "TEXT", false, 0, null, 1));
                limitColumns.put("mv", new t.u.v.d.a("mv", "INTEGER", true, 0, null, 1));
                limitColumns.put("abc", new t.u.v.d.a("abc", "INTEGER", true, 0, null, 1));
                t.u.v.d limitInfo = new t.u.v.d("limitTable", limitColumns, ResUtils.putColumn(limitColumns, "ip", new t.u.v.d.a("ip", "INTEGER", true, 0, null, 1), 0), new HashSet(0));
                t.u.v.d limitExisting = t.u.v.d.a(db, "limitTable");
                if (!limitInfo.equals(limitExisting)) {
                    return new t.u.l.b(false, ResUtils.describeMismatch("limitTable(com.obleza.db.entity.LimitModelV2).\n Expected:\n", limitInfo, "\n Found:\n", limitExisting));
                }
                HashMap searchKeywordsColumns = new HashMap(2);
                searchKeywordsColumns.put("timestamp", new t.u.v.d.a("timestamp", "INTEGER", true, 1, null, 1));
                HashSet searchKeywordsForeignKeys = ResUtils.putColumn(searchKeywordsColumns, "keywords", new t.u.v.d.a("keywords", "TEXT", false, 0, null, 1), 0);
                // This entry must match the CREATE UNIQUE INDEX in a(): same name, unique flag
                // true, and the single keywords column. If the table lacks the index, or has it as
                // non-unique, it no longer equals the expected description.
                HashSet<t.u.v.d.d_2> searchKeywordsIndices = new HashSet<>(1);
                searchKeywordsIndices.add(new t.u.v.d.d_2("index_searchKeywords_keywords", true, Arrays.asList("keywords")));
                t.u.v.d searchKeywordsInfo = new t.u.v.d("searchKeywords", searchKeywordsColumns, searchKeywordsForeignKeys, searchKeywordsIndices);
                t.u.v.d searchKeywordsExisting = t.u.v.d.a(db, "searchKeywords");
                if (!searchKeywordsInfo.equals(searchKeywordsExisting)) {
                    return new t.u.l.b(false, ResUtils.describeMismatch("searchKeywords(com.obleza.db.entity.SearchKeywords).\n Expected:\n", searchKeywordsInfo, "\n Found:\n", searchKeywordsExisting));
                }
                // Reached only when all 17 tables matched their expected descriptions.
                return new t.u.l.b(true, null);
            }

            @Override // t.u.l.a
            public void a(t.w.a.b db) {
                // IF NOT EXISTS lets this run against a database that already holds some of the
                // tables. Existing tables and their rows are left as they are, not altered to this
                // layout.
                db.j("CREATE TABLE IF NOT EXISTS `history` (`videoId` INTEGER NOT NULL, `data` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `episode` INTEGER NOT NULL, `name` TEXT, `pic` TEXT, `sourceUrl` TEXT, PRIMARY KEY(`videoId`))");
                db.j("CREATE TABLE IF NOT EXISTS `favorite` (`videoId` INTEGER NOT NULL, `data` INTEGER NOT NULL, `name` TEXT, `pic` TEXT, PRIMARY KEY(`videoId`))");
                db.j("CREATE TABLE IF NOT EXISTS `downloadBean` (`downloadUrl` TEXT NOT NULL, `state` INTEGER NOT NULL, `percentDownloaded` REAL NOT NULL, `bytesDownloaded` INTEGER NOT NULL, `episodeName` TEXT, `videoName` TEXT, `contentLength` INTEGER NOT NULL, `sourceWebUrl` TEXT NOT NULL, `videoId` INTEGER NOT NULL, `albumImage` TEXT, `episodeIndex` INTEGER NOT NULL, `category` INTEGER, `image` TEXT, `playProgress` INTEGER NOT NULL, `downloadHeight` INTEGER NOT NULL, `dlVersion` INTEGER NOT NULL, `filePath` TEXT, PRIMARY KEY(`downloadUrl`))");
                db.j("CREATE TABLE IF NOT EXISTS `debLockingMore` (`id` INTEGER NOT NULL, `name` TEXT, `times` INTEGER NOT NULL, `signInTime` INTEGER NOT NULL, `genre_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.j("CREATE TABLE IF NOT EXISTS `VersionEntity` (`type` INTEGER NOT NULL, `version` TEXT, PRIMARY KEY(`type`))");
                db.j("CREATE TABLE IF NOT EXISTS `videoDetailTable` (`id` INTEGER NOT NULL, `update_progress` TEXT, `director` TEXT, `eps` INTEGER NOT NULL, `lockEps` INTEGER NOT NULL, `description` TEXT, `pic` TEXT, `actor` TEXT, `score` REAL NOT NULL, `subtitle` TEXT, `name` TEXT, `attributes` TEXT, `share_links` TEXT, `type_id` INTEGER NOT NULL, `version` TEXT, `category` INTEGER NOT NULL, `play_info` TEXT, PRIMARY KEY(`id`))");
                db.j("CREATE TABLE IF NOT EXISTS `AdContent` (`adId` INTEGER NOT NULL, `adType` INTEGER NOT NULL, `onceNum` INTEGER NOT NULL, `initNum` INTEGER NOT NULL, `userNum` INTEGER NOT NULL, `plan` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `adRule` INTEGER NOT NULL, `countdown` INTEGER NOT NULL, `isSettingUserNum` INTEGER NOT NULL, `adInfo` TEXT, PRIMARY KEY(`adId`))");
                db.j("CREATE TABLE IF NOT EXISTS `VideoVersionEntity` (`videoId` INTEGER NOT NULL, `version` TEXT, PRIMARY KEY(`videoId`))");
                // With AUTOINCREMENT, SQLite never reuses the _id of a deleted row. The same holds
                // for the other tables declared with AUTOINCREMENT below.
                db.j("CREATE TABLE IF NOT EXISTS `login` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `displayName` TEXT, `photoUrl` TEXT, `thirdLoginType` INTEGER NOT NULL, `unlockDays` INTEGER NOT NULL, `daysNeeded` INTEGER NOT NULL, `signIn` INTEGER NOT NULL, `token` TEXT, `checkInTime` INTEGER NOT NULL, `uid` TEXT, `email` TEXT, `phoneNumber` TEXT)");
                // Because the key is INTEGER PRIMARY KEY without NOT NULL, inserting NULL for _id
                // still makes SQLite assign a generated id.
                db.j("CREATE TABLE IF NOT EXISTS `homeTab` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `aoe` TEXT, `isOpenCheckIn` INTEGER NOT NULL, `genres` TEXT)");
                db.j("CREATE TABLE IF NOT EXISTS `recommendTab` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `datas` TEXT, `refreshs` TEXT, `carousel` TEXT, `notice` TEXT, `page` INTEGER NOT NULL, `version` INTEGER NOT NULL, `nextVersion` INTEGER NOT NULL)");
                db.j("CREATE TABLE IF NOT EXISTS `videoRecommend` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `genreId` INTEGER NOT NULL, `data` TEXT)");
                db.j("CREATE TABLE IF NOT EXISTS `unlockMore` (`_id` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`_id`))");
                db.j("CREATE TABLE IF NOT EXISTS `hotSearchTable` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT)");
                db.j("CREATE TABLE IF NOT EXISTS `album` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `data` TEXT)");
                // `limit` is an SQL keyword; the backquotes keep it usable as a column name.
                db.j("CREATE TABLE IF NOT EXISTS `limitTable` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `av` TEXT, `limit` TEXT, `mv` INTEGER NOT NULL, `abc` INTEGER NOT NULL, `ip` INTEGER NOT NULL)");
                // timestamp is the AUTOINCREMENT key, so two rows given the same explicit
                // timestamp conflict.
                db.j("CREATE TABLE IF NOT EXISTS `searchKeywords` (`timestamp` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keywords` TEXT)");
                // Under a plain insert, a second row with the same keywords fails. SQLite treats
                // NULLs as distinct in a unique index, so several rows with null keywords are
                // still accepted.
                db.j("CREATE UNIQUE INDEX IF NOT EXISTS `index_searchKeywords_keywords` ON `searchKeywords` (`keywords`)");
                db.j("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash literal written here is the same string passed as the first trailing
                // constructor argument below. When the schema changes, both copies must be
                // replaced together or they will disagree. INSERT OR REPLACE keeps a single row
                // under the fixed id, so running this again overwrites that row instead of adding
                // a second one.
                db.j("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b4cf0141950dff88c4a29e1d2356bfbc')");
            }
        }, "b4cf0141950dff88c4a29e1d2356bfbc", "5522314c0f7056af69a9e2fdf1a70554");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context throws IllegalArgumentException before any helper configuration is built.
        // The name is not checked.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        t.w.a.c.b helperConfiguration = new t.w.a.c.b(context, name, openHelper, false);
        return configuration.a.a(helperConfiguration);
    }

    @Override // t.u.k
    public j c() {
        // Both maps are empty. Every table created in a() must also be named here; the list
        // currently holds the same 17 as b().
        return new j(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "history", "favorite", "downloadBean", "debLockingMore", "VersionEntity", "videoDetailTable", "AdContent", "VideoVersionEntity", "login", "homeTab", "recommendTab", "videoRecommend", "unlockMore", "hotSearchTable", "album", "limitTable", "searchKeywords");
    }

    @Override // com.obleza.db.RoomDatabaseUtils
    public AdContentDao getAdContentDao() {
        AdContentDao dao;
        if (this.adContentDao != null) {
            return this.adContentDao;
        }
        synchronized (this) {
            if (this.adContentDao == null) {
                this.adContentDao = new AdContentDaoImpl(this);
            }
            // Reading the field inside the lock returns the instance stored there, even when
            // another thread created it.
            dao = this.adContentDao;
        }
        return dao;
    }

    @Override // com.obleza.db.RoomDatabaseUtils
    public AlbumDao getAlbumDao() {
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

    @Override // com.obleza.db.RoomDatabaseUtils
    public DebLockingMoreDao getDebLockingMoreDao() {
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

    @Override // com.obleza.db.RoomDatabaseUtils
    public DownloadDao getDownloadDao() {
        DownloadDao dao;
        if (this.downloadDao != null) {
            return this.downloadDao;
        }
        synchronized (this) {
            if (this.downloadDao == null) {
                this.downloadDao = new DownloadDaoImpl(this);
            }
            dao = this.downloadDao;
        }
        return dao;
    }

    @Override // com.obleza.db.RoomDatabaseUtils
    public FavoriteDao getFavoriteDao() {
        FavoriteDao dao;
        if (this.favoriteDao != null) {
            return this.favoriteDao;
        }
        synchronized (this) {
            if (this.favoriteDao == null) {
                this.favoriteDao = new FavoriteDaoImpl(this);
            }
            dao = this.favoriteDao;
        }
        return dao;
    }

    @Override // com.obleza.db.RoomDatabaseUtils
    public HistoryDao getHistoryDao() {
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

    @Override // com.obleza.db.RoomDatabaseUtils
    public HomeTabDao getHomeTabDao() {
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

    @Override // com.obleza.db.RoomDatabaseUtils
    public HotSearchDao getHotSearchDao() {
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

    @Override // com.obleza.db.RoomDatabaseUtils
    public LimitDao getLimitDao() {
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

    @Override // com.obleza.db.RoomDatabaseUtils
    public LoginDao getLoginDao() {
        LoginDao dao;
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

    @Override // com.obleza.db.RoomDatabaseUtils
    public RecommendDao getRecommendDao() {
        RecommendDao dao;
        if (this.recommendDao != null) {
            return this.recommendDao;
        }
        synchronized (this) {
            if (this.recommendDao == null) {
                this.recommendDao = new RecommendDaoImpl(this);
            }
            dao = this.recommendDao;
        }
        return dao;
    }

    @Override // com.obleza.db.RoomDatabaseUtils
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

    @Override // com.obleza.db.RoomDatabaseUtils
    public UnlockMoreDao getUnlockMoreDao() {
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

    @Override // com.obleza.db.RoomDatabaseUtils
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

    @Override // com.obleza.db.RoomDatabaseUtils
    public VideoDetailDao getVideoDetailDao() {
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

    @Override // com.obleza.db.RoomDatabaseUtils
    public VideoRecommendDao getVideoRecommendDao() {
        VideoRecommendDao dao;
        if (this.videoRecommendDao != null) {
            return this.videoRecommendDao;
        }
        synchronized (this) {
            if (this.videoRecommendDao == null) {
                this.videoRecommendDao = new VideoRecommendDaoImpl(this);
            }
            dao = this.videoRecommendDao;
        }
        return dao;
    }

    @Override // com.obleza.db.RoomDatabaseUtils
    public VideoVersionDao getVideoVersionDao() {
        VideoVersionDao dao;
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
