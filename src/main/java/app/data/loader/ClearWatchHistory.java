package app.data.loader;

import app.db.dao.RecommendDaoImpl;
import com.obleza.db.RoomDatabaseUtils;

import io.reactivex.ObservableEmitter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Empties the recommend table and emits 1 once it is done.
 */
public final class ClearWatchHistory extends Lambda implements Function1<ObservableEmitter<Integer>, Unit> {
    public static final ClearWatchHistory instance = new ClearWatchHistory();

    @Override
    public Unit invoke(ObservableEmitter<Integer> emitter) {
        Intrinsics.checkNotNullParameter(emitter, "it");
        RecommendDaoImpl recommendDao = (RecommendDaoImpl) RoomDatabaseUtils.Companion.getInstance().getRecommendDao();
        recommendDao.database.b();
        t.w.a.f statement = recommendDao.clearStatement.a();
        t.u.k database = recommendDao.database;
        database.a();
        database.g();
        try {
            statement.m();
            recommendDao.database.l();
        } catch (Throwable e) {
            recommendDao.database.h();
            recommendDao.clearStatement.d(statement);
            throw e;
        }
        recommendDao.database.h();
        t.u.s_2 clearStatement = recommendDao.clearStatement;
        if (statement == clearStatement.c) {
            clearStatement.a_4.set(false);
        }
        // Emits nothing once the subscriber has disposed.
        if (!emitter.isDisposed()) {
            emitter.onNext(1);
        }
        return Unit.INSTANCE;
    }

    public ClearWatchHistory() {
        super(1);
    }
}
