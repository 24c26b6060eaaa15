package app.data.loader;

import android.database.Cursor;
import android.text.TextUtils;

import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.UnlockMoreModel;
import com.obleza.main.present.UnlockMorePresenter;

import app.db.converter.DebLockingMoreListType;
import app.db.dao.UnlockMoreDaoImpl;
import app.net.callback.LoginCallback;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

/**
 * 从数据库读取解锁更多数据，没有时重新请求。
 *
 * Reads unlockMore data from the database and requests it when nothing is stored.
 *
 */
public final class UnlockMoreLoadCallback extends w.p.c.i implements w.p.b.p<Boolean, String, w.j> {

    public final UnlockMorePresenter presenter;

    public final LoginCallback callback;

    // it为true时直接请求，否则先读取数据库 / requests directly when it is true, otherwise reads the database first
    @Override
    public Object c(Object p1, Object p2) {
        // p1 is unboxed without a null check, so a null Boolean throws NullPointerException here.
        boolean it = (Boolean)p1;
        String version = (String)p2;
        w.p.c.h.e(version, "version");
        if (it) {
            UnlockMorePresenter.requestUnlock(presenter, version, callback);
        } else {
            UnlockMoreDaoImpl dao = (UnlockMoreDaoImpl) RoomDatabaseUtils.Companion.getInstance().getAlbumListDao();
            Objects.requireNonNull(dao);
            t.u.m query = t.u.m.i("SELECT * FROM unlockMore", 0);
            dao.db.b();
            t.u.k db = dao.db;
            List list = null;
            Object result = null;
            Cursor cursor = t.u.v.b.c(db, query, false, null);
            try {
                int idIndex = t.t.a.s0(cursor, "_id");
                int dataIndex = t.t.a.s0(cursor, "data");
                // Only the first row of the table is read; any further rows are ignored.
                if (cursor.moveToFirst()) {
                    UnlockMoreModel model = new UnlockMoreModel();
                    model._id = cursor.getLong(idIndex);
                    String string = cursor.getString(dataIndex);
                    Objects.requireNonNull(dao.converter);
                    // JSON字符串转换为列表 / JSON string to list
                    if (!TextUtils.isEmpty(string)) {
                        Type type = new DebLockingMoreListType().b;
                        list = (List) new n.g.e.i().c(string, type);
                        result = list;
                    }
                    // With a null or empty data string, list stays null and the model is still
                    // delivered with null data.
                    model.data = list;
                    result = model;
                }
            } finally {
                // Closed in the finally block, so the cursor is released even if parsing throws.
                cursor.close();
                query.q();
            }
            // result stays null only when the table has no row; then requestUnlock is called
            // instead.
            if (result == null) {
                UnlockMorePresenter.requestUnlock(presenter, version, callback);
            } else {
                callback.onSuccess(result);
            }
        }
        return w.j.a;
    }

    public UnlockMoreLoadCallback(UnlockMorePresenter presenter, LoginCallback callback) {
        super(2);
        this.presenter = presenter;
        this.callback = callback;
    }
}
