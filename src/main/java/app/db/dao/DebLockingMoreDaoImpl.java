/*
 * Keeps the Room database and one shared statement that deletes every debLockingMore row. The
 * statement's SQL is read from createQuery() only when it is first acquired, not in the
 * constructor.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DebLockingMoreDaoImpl implements DebLockingMoreDao {

    public final RoomDatabase database;

    public final SharedSQLiteStatement deleteAllStatement;

    public DebLockingMoreDaoImpl(RoomDatabase database) {
        this.database = database;
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM debLockingMore";
            }
        };
    }
}
