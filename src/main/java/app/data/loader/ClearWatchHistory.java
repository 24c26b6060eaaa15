/*
 * Runs the search keywords DAO's shared clear statement inside one Room transaction on the calling
 * thread, then pushes a single value to an RxJava emitter. The shared instance can serve as the
 * body of an Observable creation call, so subscribers learn when the clear has finished.
 */
package app.data.loader;

import app.db.dao.SearchKeywordsDaoImpl;
import com.obleza.db.RoomDatabaseUtils;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.ObservableEmitter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Empties the search keyword table and emits 1 once it is done.
 */
public final class ClearWatchHistory extends Lambda<Unit> implements Function1<ObservableEmitter<Integer>, Unit> {
    /**
     * Holds no state, so this one instance can be reused for every subscription.
     */
    public static final ClearWatchHistory instance = new ClearWatchHistory();

    @Override
    public Unit invoke(ObservableEmitter<Integer> emitter) {
        Intrinsics.checkNotNullParameter(emitter, "it");
        SearchKeywordsDaoImpl keywordsDao = (SearchKeywordsDaoImpl) RoomDatabaseUtils.Companion.getInstance().getSearchKeywordsDao();
        keywordsDao.database.assertNotSuspendingTransaction();
        // The statement comes from Room's shared statement pool and must go back through release,
        // which the finally block does even when execution throws.
        SupportSQLiteStatement statement = keywordsDao.clearStatement.acquire();
        keywordsDao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Without this call, endTransaction rolls the delete back.
            keywordsDao.database.setTransactionSuccessful();
        } finally {
            keywordsDao.database.endTransaction();
            keywordsDao.clearStatement.release(statement);
        }
        // A disposed subscriber gets nothing; onComplete is not called here.
        if (!emitter.isDisposed()) {
            emitter.onNext(1);
        }
        return Unit.INSTANCE;
    }

    public ClearWatchHistory() {
        super(1);
    }
}
