package app.data.loader;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.FavoriteEntity;
import com.obleza.db.entity.VideoDetailModel;
import com.obleza.main.present.VideoDetailPresenter;

import app.analytics.AnalyticsContextHolder;
import app.db.dao.FavoriteDao;
import app.db.dao.FavoriteDaoApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * When enabled is true, stores the current video as a favorite and reports it; when false, deletes
 * it by video id. Either way enabled is then emitted to it.
 */
public final class FavoriteToggleCallback extends w.p.c.i implements w.p.b.l<u.a.n_2<Boolean>, w.j> {

    public final VideoDetailPresenter presenter;

    public final boolean enabled;

    @Override
    public Object invoke(Object o) {
        u.a.n_2 it = (u.a.n_2)o;
        w.p.c.h.e(it, "it");
        RoomDatabaseUtils.Companion companion = RoomDatabaseUtils.Companion;
        // getUnlockDao must return a FavoriteDao; the casts below throw ClassCastException
        // otherwise.
        FavoriteDaoApi favoriteApi = companion.getInstance().getUnlockDao();
        if (enabled) {
            FavoriteDao favoriteDao = (FavoriteDao) favoriteApi;
            Objects.requireNonNull(favoriteDao);
            t.u.m query = t.u.m.i("SELECT * FROM favorite", 0);
            favoriteDao.db.b();
            Cursor cursor = t.u.v.b.c(favoriteDao.db, query, false, null);
            ArrayList list;
            try {
                int videoIdIndex = t.t.a.s0(cursor, "videoId");
                int dataIndex = t.t.a.s0(cursor, "data");
                int nameIndex = t.t.a.s0(cursor, "name");
                int picIndex = t.t.a.s0(cursor, "pic");
                // Every favorite row is loaded here before the size check below.
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    FavoriteEntity entity = new FavoriteEntity();
                    entity.videoId = cursor.getLong(videoIdIndex);
                    entity.data = cursor.getLong(dataIndex);
                    entity.name = cursor.getString(nameIndex);
                    entity.pic = cursor.getString(picIndex);
                    list.add(entity);
                }
            } finally {
                cursor.close();
                query.q();
            }
            // 收藏达到100条时先删除一条 / removes one entry once there are 100 favorites
            if (list.size() >= 100) {
                w.p.c.h.c(list);
                // With exactly 100 stored, one is deleted and the insert brings the count back to
                // 100; only one is removed even when more are stored.
                FavoriteEntity entityToRemove = (FavoriteEntity) w.l.e.m(list);
                favoriteDao.db.b();
                t.u.k db = favoriteDao.db;
                db.a();
                db.g();
                try {
                    favoriteDao.deletionAdapter.f(entityToRemove);
                    favoriteDao.db.l();
                } finally {
                    favoriteDao.db.h();
                }
            }
            FavoriteEntity favorite = new FavoriteEntity();
            // presenter.videoDetail must be set; it is dereferenced here and again for name and
            // pic.
            VideoDetailModel detail = presenter.videoDetail;
            w.p.c.h.c(detail);
            favorite.videoId = detail.id;
            // data holds the time of the insert in milliseconds.
            favorite.data = System.currentTimeMillis();
            detail = presenter.videoDetail;
            w.p.c.h.c(detail);
            favorite.name = detail.name;
            detail = presenter.videoDetail;
            w.p.c.h.c(detail);
            favorite.pic = detail.pic;
            FavoriteDao insertDao = (FavoriteDao) RoomDatabaseUtils.Companion.getInstance().getUnlockDao();
            insertDao.db.b();
            t.u.k insertDb = insertDao.db;
            insertDb.a();
            insertDb.g();
            try {
                insertDao.insertionAdapter.f(favorite);
                insertDao.db.l();
            } finally {
                insertDao.db.h();
            }
            // 统计收藏事件 / reports the favorite event
            detail = presenter.videoDetail;
            w.p.c.h.c(detail);
            String name = detail.name;
            w.p.c.h.d(name, "videoDetailModel!!.name");
            w.p.c.h.e(name, "name");
            w.p.c.h.e("event_video_detail", "event");
            w.p.c.h.e("favorite", "key");
            w.p.c.h.e(name, "value");
            HashMap map = new HashMap<>();
            map.put("favorite", name);
            Context context = AnalyticsContextHolder.analysisContext;
            // If the call below returns, throw null raises a NullPointerException, so no event is
            // sent without a context.
            if (context == null) {
                w.p.c.h.l("analysisContext");
                throw null;
            }
            MobclickAgent.onEventObject(context, "event_video_detail", map);
            Log.d("analysis", "event_video_detail -> " + map);
        } else {
            FavoriteDaoApi removeApi = companion.getInstance().getUnlockDao();
            VideoDetailModel detail = presenter.videoDetail;
            w.p.c.h.c(detail);
            long id = detail.id;
            FavoriteDao favoriteDao = (FavoriteDao) removeApi;
            favoriteDao.db.b();
            // Deletes rows bound to this video id; the size limit and analytics apply only when
            // adding.
            t.w.a.f statement = favoriteDao.deleteStatement.a();
            statement.C(1, id);
            t.u.k db = favoriteDao.db;
            db.a();
            db.g();
            try {
                statement.m();
                favoriteDao.db.l();
            } finally {
                favoriteDao.db.h();
                // 归还共享语句 / release the shared statement
                t.u.s_2 deleteStatement = favoriteDao.deleteStatement;
                if (statement == deleteStatement.c) {
                    deleteStatement.a_4.set(false);
                }
            }
        }

        // Emitted only after the database work finishes, and skipped once the subscriber has
        // disposed.
        if(!it.isDisposed()) {
            it.onNext(this.enabled);
        }
        return w.j.a;
    }

    public FavoriteToggleCallback(VideoDetailPresenter presenter, boolean enabled) {
        super(1);
        this.presenter = presenter;
        this.enabled = enabled;
    }
}
