package app.db.dao;

import com.obleza.db.entity.UnlockMoreModel;

import java.util.concurrent.atomic.AtomicBoolean;

public final class UnlockMoreDaoImpl implements UnlockMoreDao {

    public final t.u.k database;

    public final t.u.f<UnlockMoreModel> insertionAdapter;

    public final t.u.s_2 deleteAll;

    public final app.db.converter.DebLockingMoreConverter converter;

    public UnlockMoreDaoImpl(t.u.k database) {
        this.converter = new app.db.converter.DebLockingMoreConverter();
        this.database = database;
        this.insertionAdapter = new t.u.f(database) {
            @Override
            public void e(t.w.a.f statement, Object entity) {
                UnlockMoreModel model = (UnlockMoreModel) entity;
                // _id is bound as is, so a value of 0 is stored as 0; the album insert instead
                // turns 0 into NULL.
                statement.C(1, model._id);
                // data goes through DebLockingMoreConverter, and a null result is stored as SQL
                // NULL.
                String _tmp = converter.a(model.data);
                if (_tmp == null) {
                    statement.R(2);
                } else {
                    statement.k(2, _tmp);
                }
            }


            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `unlockMore` (`_id`,`data`) VALUES (?,?)";
            }
        };
        new AtomicBoolean(false);
        this.deleteAll = new t.u.s_2(database) {
            @Override
            public String c() {
                return "DELETE FROM unlockMore";
            }
        };
    }

    /**
     * Removes every unlockMore row. On failure, h() runs, the statement goes to d() and the error
     * is rethrown, which skips the release check.
     */
    public void clear() {
        database.b();
        final t.w.a.f _stmt = deleteAll.a();
        database.a();
        database.g();
        try {
            _stmt.m();
            database.l();
        } catch (Throwable e) {
            database.h();
            deleteAll.d(_stmt);
            throw e;
        }
        database.h();
        // release the shared statement
        if (_stmt == deleteAll.c) {
            deleteAll.a_4.set(false);
        }
    }

}
