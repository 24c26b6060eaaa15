/*
 * Stores a recommendation model under a fixed genreId. The shared delete statement removes the
 * rows bound to that genreId, the model is stamped with the same genreId and inserted, and
 * LoginCallback.onSuccess then receives the same model. Both writes assert they are off the main
 * thread.
 */
package app.data.loader;

import com.obleza.db.entity.VideoRecommendModel;

import app.db.dao.RecommendDaoApi;
import app.db.dao.VideoRecommendDao;
import app.net.callback.LoginCallback;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 删除该genreId的旧数据，保存新数据，成功后调用回调函数。
 *
 * Deletes the old data of the genreId, persists the new data and then calls the callback.
 *
 */
public final class VideoRecommendSaveCallback extends Lambda<Unit> implements Function1<VideoRecommendModel, Unit> {

    public final RecommendDaoApi repository;

    public final long genreId;

    public final LoginCallback callback;

    // it: 推荐数据 / recommend data
    @Override
    public Unit invoke(VideoRecommendModel o) {
        VideoRecommendModel it = (VideoRecommendModel)o;
        Intrinsics.checkNotNullParameter(it, "it");
        VideoRecommendDao dao = (VideoRecommendDao) repository;
        dao.db.assertNotSuspendingTransaction();
        // The DAO's delete statement is shared, so it is acquired here and released in finally
        // even when the delete throws.
        SupportSQLiteStatement statement = dao.deleteStatement.acquire();
        statement.bindLong(1, genreId);
        RoomDatabase db = dao.db;
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.db.setTransactionSuccessful();
        } finally {
            dao.db.endTransaction();
            // 归还共享语句 / release the shared statement
            SharedSQLiteStatement deleteStatement = dao.deleteStatement;
            deleteStatement.release(statement);
        }
        // Overwrites whatever genreId the incoming model carried, so the inserted row matches the
        // one just cleared.
        it.genreId = genreId;
        dao = (VideoRecommendDao) repository;
        dao.db.assertNotSuspendingTransaction();
        db = dao.db;
        db.assertNotMainThread();
        // The insert uses its own transaction; if it fails, the earlier delete has already been
        // committed.
        db.beginTransaction();
        try {
            dao.insertionAdapter.insert(it);
            dao.db.setTransactionSuccessful();
        } finally {
            dao.db.endTransaction();
        }
        // Reached only when both writes finished without throwing.
        callback.onSuccess(it);
        return Unit.INSTANCE;
    }

    public VideoRecommendSaveCallback(RecommendDaoApi repository, long genreId, LoginCallback callback) {
        super(1);
        this.repository = repository;
        this.genreId = genreId;
        this.callback = callback;
    }
}
