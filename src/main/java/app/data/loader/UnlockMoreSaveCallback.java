/*
 * Validates freshly loaded unlockMore data, replaces the cached copy in the database, and reports
 * the result to LoginCallback.
 */
package app.data.loader;

import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.UnlockMoreModel;

import androidx.room.RoomDatabase;

import app.db.dao.UnlockMoreDaoImpl;
import app.net.callback.LoginCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Collection;

/**
 * 保存解锁更多数据到数据库。
 *
 * Persists unlockMore data to the database.
 *
 */
public final class UnlockMoreSaveCallback extends Lambda<Unit> implements Function1<UnlockMoreModel, Unit> {
    public final LoginCallback callback;

    // it：解锁更多数据 / unlockMore data
    @Override
    public Unit invoke(UnlockMoreModel it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Collection data = it.data;
        // Null and empty lists are both rejected with a new NullPointerException, and the database
        // is left untouched in that case.
        boolean empty = data == null || data.isEmpty();
        if (empty) {
            callback.onError(new NullPointerException());
        } else {
            // 成功获取解锁更多数据
            // unlock more loaded
            UnlockMoreDaoImpl dao = (UnlockMoreDaoImpl) RoomDatabaseUtils.Companion.getInstance().getAlbumListDao();
            // clear runs before the insert, outside its transaction.
            dao.clear();
            // 把解锁数据保存到数据库
            // room save unlock more data
            dao.db.assertNotSuspendingTransaction();
            RoomDatabase db = dao.db;
            // Throws when called on the main thread, so this must run on a background thread.
            db.assertNotMainThread();
            db.beginTransaction();
            try {
                dao.insertionAdapter.insert(it);
                dao.db.setTransactionSuccessful();
            } finally {
                dao.db.endTransaction();
            }
            // onSuccess is reached only after endTransaction, so a failed insert throws out of
            // invoke instead of reporting success.
            callback.onSuccess(it);
        }
        return Unit.INSTANCE;
    }

    public UnlockMoreSaveCallback(LoginCallback callback) {
        super(1);
        this.callback = callback;
    }
}
