package app.db.dao;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Only the delete-all statement is kept, and it removes every row of debLockingMore.
 */
public final class DebLockingMoreDaoImpl implements DebLockingMoreDao {

    public final t.u.k database;

    public final t.u.s_2 deleteAll;

    public DebLockingMoreDaoImpl(t.u.k database) {
        this.database = database;
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.deleteAll = new t.u.s_2(database) {
            @Override
            public String c() {
                return "DELETE FROM debLockingMore";
            }
        };
    }
}
