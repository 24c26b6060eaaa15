/*
 * Decides where unlockMore data comes from: when the flag is true it calls
 * UnlockMorePresenter.requestUnlock, and otherwise it reads the first cached row, falling back to
 * that request only when the table is empty. The cached row's data column holds a JSON string that
 * Gson turns into a list. Both paths end in the same LoginCallback, with onSuccess receiving a
 * cached model directly.
 */
package app.data.loader;

import android.database.Cursor;
import android.text.TextUtils;

import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.UnlockMoreModel;
import com.obleza.main.present.UnlockMorePresenter;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.google.gson.Gson;

import app.db.converter.DebLockingMoreListType;
import app.db.dao.UnlockMoreDaoImpl;
import app.net.callback.LoginCallback;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 从数据库读取解锁更多数据，没有时重新请求。
 *
 * Reads unlockMore data from the database and requests it when nothing is stored.
 *
 */
public final class UnlockMoreLoadCallback extends Lambda<Unit> implements Function2<Boolean, String, Unit> {

    /**
     * Passed back to requestUnlock as its first argument on either request path.
     */
    public final UnlockMorePresenter presenter;

    public final LoginCallback callback;

    // it为true时直接请求，否则先读取数据库 / requests directly when it is true, otherwise reads the database first
    @Override
    public Unit invoke(Boolean p1, String p2) {
        boolean it = p1;
        String version = p2;
        // A null version throws before either path runs.
        Intrinsics.checkNotNullParameter(version, "version");
        if (it) {
            UnlockMorePresenter.requestUnlock(presenter, version, callback);
        } else {
            UnlockMoreDaoImpl dao = (UnlockMoreDaoImpl) RoomDatabaseUtils.Companion.getInstance().getAlbumListDao();
            Objects.requireNonNull(dao);
            // Reads without a transaction or a main-thread assertion, and only the first row is
            // used even if the table holds several.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM unlockMore", 0);
            dao.db.assertNotSuspendingTransaction();
            RoomDatabase db = dao.db;
            List list = null;
            Object result = null;
            Cursor cursor = DBUtil.query(db, query, false, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                if (cursor.moveToFirst()) {
                    UnlockMoreModel model = new UnlockMoreModel();
                    model._id = cursor.getLong(idIndex);
                    String string = cursor.getString(dataIndex);
                    Objects.requireNonNull(dao.converter);
                    // JSON字符串转换为列表 / JSON string to list
                    if (!TextUtils.isEmpty(string)) {
                        Type type = new DebLockingMoreListType().getType();
                        list = (List) new Gson().fromJson(string, type);
                        result = list;
                    }
                    // model.data stays null when the stored string was empty, yet the model still
                    // counts as a hit, so no request follows.
                    model.data = list;
                    result = model;
                }
            } finally {
                // Closing the cursor and releasing the query happen even when a column is missing
                // and getColumnIndexOrThrow throws.
                cursor.close();
                query.release();
            }
            // result is null only when no row existed; for example, an empty table gives null and
            // triggers requestUnlock.
            if (result == null) {
                UnlockMorePresenter.requestUnlock(presenter, version, callback);
            } else {
                callback.onSuccess(result);
            }
        }
        return Unit.INSTANCE;
    }

    public UnlockMoreLoadCallback(UnlockMorePresenter presenter, LoginCallback callback) {
        super(2);
        this.presenter = presenter;
        this.callback = callback;
    }
}
