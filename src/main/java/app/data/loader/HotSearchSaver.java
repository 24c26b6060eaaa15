/*
 * Persists a HotSearchModel and then reports it through a LoginCallback. The DAO obtained from
 * getNoticeDao is cast to HotSearchDaoImpl; its clear() runs first, then the model is inserted
 * inside a Room transaction, and only after that does onSuccess receive the same model.
 */
package app.data.loader;

import app.net.callback.LoginCallback;
import app.db.dao.HotSearchDaoImpl;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.HotSearchModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HotSearchSaver extends Lambda<Unit> implements Function1<HotSearchModel, Unit> {
    public final LoginCallback callback;

    public HotSearchSaver(LoginCallback loginCallback) {
        super(1);
        this.callback = loginCallback;
    }

    @Override
    public Unit invoke(HotSearchModel hotSearchModel) {
        Intrinsics.checkNotNullParameter(hotSearchModel, "it");
        HotSearchDaoImpl noticeDao = (HotSearchDaoImpl) RoomDatabaseUtils.Companion.getInstance().getNoticeDao();
        // clear() runs before, and outside of, the insert transaction below.
        noticeDao.clear();
        noticeDao.database.assertNotSuspendingTransaction();
        noticeDao.database.beginTransaction();
        try {
            noticeDao.insertionAdapter.insert(hotSearchModel);
            noticeDao.database.setTransactionSuccessful();
        } finally {
            noticeDao.database.endTransaction();
        }
        // Reached only if the insert did not throw; an exception from insert propagates and
        // onSuccess is skipped.
        this.callback.onSuccess(hotSearchModel);
        return Unit.INSTANCE;
    }
}
