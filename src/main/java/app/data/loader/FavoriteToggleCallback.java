/*
 * Runs as the body of an RxJava Observable that adds the presenter's current video to the favorite
 * table or removes it, then emits the requested state. When enabled, it reads every favorite row,
 * drops the last one read once there are 100 or more, inserts a new row built from
 * presenter.videoDetail, and records an analytics event. When disabled, it runs the DAO's shared
 * delete statement bound to the video id. Each write asserts it is off the main thread, so the
 * emitter must be subscribed on a background scheduler.
 */
package app.data.loader;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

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

import io.reactivex.ObservableEmitter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FavoriteToggleCallback extends Lambda<Unit> implements Function1<ObservableEmitter<Boolean>, Unit> {

    /**
     * Supplies videoDetail, which is read for the id, name and picture; it must be non-null when
     * invoke runs, or checkNotNull throws.
     */
    public final VideoDetailPresenter presenter;

    /**
     * True adds the current video to favorites and false removes it; the same value is emitted at
     * the end.
     */
    public final boolean enabled;

    @Override
    public Unit invoke(ObservableEmitter<Boolean> o) {
        ObservableEmitter<Boolean> it = (ObservableEmitter<Boolean>)o;
        Intrinsics.checkNotNullParameter(it, "it");
        RoomDatabaseUtils.Companion companion = RoomDatabaseUtils.Companion;
        FavoriteDaoApi favoriteApi = companion.getInstance().getUnlockDao();
        if (enabled) {
            FavoriteDao favoriteDao = (FavoriteDao) favoriteApi;
            Objects.requireNonNull(favoriteDao);
            // Reads the whole table with no ordering, so which entity ends up last depends on the
            // row order the database returns.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM favorite", 0);
            favoriteDao.db.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(favoriteDao.db, query, false, null);
            ArrayList list;
            try {
                int videoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
                int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int picIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pic");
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
                // Closing the cursor and releasing the query back to Room's pool happen even if a
                // column is missing and getColumnIndexOrThrow throws.
                cursor.close();
                query.release();
            }
            // 收藏达到100条时先删除一条 / removes one entry once there are 100 favorites
            if (list.size() >= 100) {
                Intrinsics.checkNotNull(list);
                // Only one row is removed, so 100 rows drop to 99 and return to 100 after the
                // insert, while 105 rows would end at 105.
                FavoriteEntity entityToRemove = (FavoriteEntity) CollectionsKt.last(list);
                favoriteDao.db.assertNotSuspendingTransaction();
                RoomDatabase db = favoriteDao.db;
                db.assertNotMainThread();
                // The transaction is marked successful only after the delete returns; if the
                // delete throws, endTransaction in finally rolls it back.
                db.beginTransaction();
                try {
                    favoriteDao.deletionAdapter.handle(entityToRemove);
                    favoriteDao.db.setTransactionSuccessful();
                } finally {
                    favoriteDao.db.endTransaction();
                }
            }
            // The new favorite's data field holds the insertion time in milliseconds from
            // System.currentTimeMillis.
            FavoriteEntity favorite = new FavoriteEntity();
            VideoDetailModel detail = presenter.videoDetail;
            Intrinsics.checkNotNull(detail);
            favorite.videoId = detail.id;
            favorite.data = System.currentTimeMillis();
            detail = presenter.videoDetail;
            Intrinsics.checkNotNull(detail);
            favorite.name = detail.name;
            detail = presenter.videoDetail;
            Intrinsics.checkNotNull(detail);
            favorite.pic = detail.pic;
            FavoriteDao insertDao = (FavoriteDao) RoomDatabaseUtils.Companion.getInstance().getUnlockDao();
            insertDao.db.assertNotSuspendingTransaction();
            RoomDatabase insertDb = insertDao.db;
            insertDb.assertNotMainThread();
            insertDb.beginTransaction();
            try {
                // The insertion runs in its own transaction, after the delete has already
                // committed.
                insertDao.insertionAdapter.insert(favorite);
                insertDao.db.setTransactionSuccessful();
            } finally {
                insertDao.db.endTransaction();
            }
            // 统计收藏事件 / reports the favorite event
            detail = presenter.videoDetail;
            Intrinsics.checkNotNull(detail);
            String name = detail.name;
            // These checks throw if the video name is null, before any event is sent.
            Intrinsics.checkNotNullExpressionValue(name, "videoDetailModel!!.name");
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter("event_video_detail", "event");
            Intrinsics.checkNotNullParameter("favorite", "key");
            Intrinsics.checkNotNullParameter(name, "value");
            HashMap map = new HashMap<>();
            // The event carries one entry, key favorite mapped to the video name, so the log line
            // reads event_video_detail -> {favorite=<name>}.
            map.put("favorite", name);
            Context context = AnalyticsContextHolder.context;
            // The analytics context is a static holder that must be set before this runs;
            // throwUninitializedPropertyAccessException throws, so the throw after it is never
            // reached.
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("analysisContext");
                throw null;
            }
            MobclickAgent.onEventObject(context, "event_video_detail", map);
            Log.d("analysis", "event_video_detail -> " + map);
        } else {
            // Removing needs no read first: only the id of presenter.videoDetail is bound into the
            // DAO's prepared delete statement.
            FavoriteDaoApi removeApi = companion.getInstance().getUnlockDao();
            VideoDetailModel detail = presenter.videoDetail;
            Intrinsics.checkNotNull(detail);
            long id = detail.id;
            FavoriteDao favoriteDao = (FavoriteDao) removeApi;
            favoriteDao.db.assertNotSuspendingTransaction();
            // The DAO shares and reuses this statement, so it is acquired here and must be
            // released in finally even if the delete fails.
            SupportSQLiteStatement statement = favoriteDao.deleteStatement.acquire();
            statement.bindLong(1, id);
            RoomDatabase db = favoriteDao.db;
            db.assertNotMainThread();
            db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                favoriteDao.db.setTransactionSuccessful();
            } finally {
                favoriteDao.db.endTransaction();
                // 归还共享语句 / release the shared statement
                SharedSQLiteStatement deleteStatement = favoriteDao.deleteStatement;
                deleteStatement.release(statement);
            }
        }

        // Emits the requested state, not a read-back of the table, and skips onNext when the
        // subscriber has already disposed.
        if(!it.isDisposed()) {
            it.onNext(this.enabled);
        }
        return Unit.INSTANCE;
    }

    public FavoriteToggleCallback(VideoDetailPresenter presenter, boolean enabled) {
        super(1);
        this.presenter = presenter;
        this.enabled = enabled;
    }
}
