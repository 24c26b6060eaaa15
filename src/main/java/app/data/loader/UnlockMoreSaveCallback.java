package app.data.loader;

import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.UnlockMoreModel;

import app.db.dao.UnlockMoreDaoImpl;
import app.net.callback.LoginCallback;

import java.util.Collection;

/**
 * 保存解锁更多数据到数据库。
 *
 * Persists unlockMore data to the database.
 *
 */
public final class UnlockMoreSaveCallback extends w.p.c.i implements w.p.b.l<UnlockMoreModel, w.j> {
    public final LoginCallback callback;

    // it：解锁更多数据 / unlockMore data
    @Override
    public Object invoke(Object o) {
        UnlockMoreModel it = (UnlockMoreModel) o;
        w.p.c.h.e(it, "it");
        Collection data = it.data;
        boolean empty = data == null || data.isEmpty();
        // Null or empty data is reported as an error, and the stored rows are left as they are.
        if (empty) {
            callback.onError(new NullPointerException());
        } else {
            // 成功获取解锁更多数据
            // unlock more loaded
            UnlockMoreDaoImpl dao = (UnlockMoreDaoImpl) RoomDatabaseUtils.Companion.getInstance().getAlbumListDao();
            // The table is emptied before the insert, so only the latest model remains stored.
            dao.clear();
            // 把解锁数据保存到数据库
            // room save unlock more data
            dao.db.b();
            t.u.k db = dao.db;
            db.a();
            db.g();
            try {
                dao.insertionAdapter.f(it);
                // Runs only if the insert returned normally; the call in the finally block runs
                // either way.
                dao.db.l();
            } finally {
                dao.db.h();
            }
            // Reached only after the insert completes; an exception while storing skips onSuccess.
            callback.onSuccess(it);
        }
        return w.j.a;
    }

    public UnlockMoreSaveCallback(LoginCallback callback) {
        super(1);
        this.callback = callback;
    }
}
