/*
 * Chooses between loading video recommendations through VideoDetailPresenter.loadPlayInfo and
 * reading a cached row for the video id from the videoRecommend table. A true flag always loads;
 * otherwise the cached row is used when present, and an empty result falls back to the load. The
 * string argument is only null-checked.
 */
package app.data.loader;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.obleza.db.entity.VideoRecommendModel;
import com.obleza.main.present.VideoDetailPresenter;

import app.db.dao.RecommendDaoApi;
import app.db.dao.VideoRecommendDao;
import app.net.callback.LoginCallback;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VideoRecommendLoadCallback extends Lambda<Unit> implements Function2<Boolean, String, Unit> {

    public final VideoDetailPresenter presenter;

    /**
     * Used both as the genreId bound into the query and as the id given to loadPlayInfo.
     */
    public final long videoId;

    /**
     * Cast to VideoRecommendDao on the cached path, so it must be that implementation or the cast
     * throws.
     */
    public final RecommendDaoApi repository;

    public final LoginCallback callback;

    // it为true时直接加载，否则先读取数据库 / loads directly when it is true, otherwise reads the database first
    @Override
    public Unit invoke(Boolean p1, String p2) {
        boolean it = ((Boolean)p1).booleanValue();
        Intrinsics.checkNotNullParameter((String)p2, "<anonymous parameter 1>");
        if (it) {
            VideoDetailPresenter.loadPlayInfo(presenter, videoId, repository, callback);
        } else {
            VideoRecommendDao dao = (VideoRecommendDao) repository;
            Objects.requireNonNull(dao);
            // Only the first row matching genreId is read; for videoId 42 the query selects rows
            // with genreId 42.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM videoRecommend WHERE genreId=?", 1);
            query.bindLong(1, videoId);
            dao.db.assertNotSuspendingTransaction();
            RoomDatabase db = dao.db;
            VideoRecommendModel model = null;
            Cursor cursor = DBUtil.query(db, query, false, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                int genreIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genreId");
                int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                if (cursor.moveToFirst()) {
                    model = new VideoRecommendModel();
                    model._id = cursor.getLong(idIndex);
                    model.genreId = cursor.getLong(genreIdIndex);
                    String string = cursor.getString(dataIndex);
                    // The DAO's converter turns the stored data string into the model's data.
                    model.data = dao.converter.fromJson(string);
                }
            } finally {
                // Closing the cursor and releasing the query happen even if a column lookup
                // throws.
                cursor.close();
                query.release();
            }
            // model stays null only when no row matched, which sends the request on to
            // loadPlayInfo.
            if (model == null) {
                VideoDetailPresenter.loadPlayInfo(presenter, videoId, repository, callback);
            } else {
                callback.onSuccess(model);
            }
        }
        return Unit.INSTANCE;
    }

    public VideoRecommendLoadCallback(VideoDetailPresenter presenter, long videoId,
                               RecommendDaoApi repository, LoginCallback callback) {
        super(2);
        this.presenter = presenter;
        this.videoId = videoId;
        this.repository = repository;
        this.callback = callback;
    }
}
