package app.data.loader;

import com.obleza.db.entity.VideoRecommendModel;

import app.db.dao.RecommendDaoApi;
import app.db.dao.VideoRecommendDao;
import app.net.callback.LoginCallback;

/**
 * 删除该genreId的旧数据，保存新数据，成功后调用回调函数。
 *
 * Deletes the old data of the genreId, persists the new data and then calls the callback.
 *
 */
public final class VideoRecommendSaveCallback extends w.p.c.i implements w.p.b.l<VideoRecommendModel, w.j> {

    public final RecommendDaoApi repository;

    public final long genreId;

    public final LoginCallback callback;

    // it: 推荐数据 / recommend data
    @Override
    public Object invoke(Object o) {
        VideoRecommendModel it = (VideoRecommendModel)o;
        w.p.c.h.e(it, "it");
        // repository must be a VideoRecommendDao, or the cast throws ClassCastException.
        VideoRecommendDao dao = (VideoRecommendDao) repository;
        dao.db.b();
        t.w.a.f statement = dao.deleteStatement.a();
        // The delete is bound to genreId, so only rows of this genreId are removed before the
        // insert.
        statement.C(1, genreId);
        t.u.k db = dao.db;
        db.a();
        db.g();
        try {
            statement.m();
            dao.db.l();
        } finally {
            dao.db.h();
            // 归还共享语句 / release the shared statement
            t.u.s_2 deleteStatement = dao.deleteStatement;
            if (statement == deleteStatement.c) {
                deleteStatement.a_4.set(false);
            }
        }
        // The stored model always takes the constructor's genreId, whatever the response held, so
        // later lookups by that id find it.
        it.genreId = genreId;
        dao = (VideoRecommendDao) repository;
        dao.db.b();
        db = dao.db;
        db.a();
        db.g();
        try {
            dao.insertionAdapter.f(it);
            dao.db.l();
        } finally {
            dao.db.h();
        }
        // Called only after both the delete and the insert finish; an exception in either skips
        // it.
        callback.onSuccess(it);
        return w.j.a;
    }

    public VideoRecommendSaveCallback(RecommendDaoApi repository, long genreId, LoginCallback callback) {
        super(1);
        this.repository = repository;
        this.genreId = genreId;
        this.callback = callback;
    }
}
