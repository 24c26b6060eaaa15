/*
 * Maps UnlockMoreModel objects to the unlockMore table, whose rows hold an _id and a data column
 * of JSON text produced by DebLockingMoreConverter. The constructor prepares an insert-or-replace
 * adapter and a shared statement that deletes all rows. clear() runs that delete off the main
 * thread inside a transaction, acquiring the statement before the transaction begins.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obleza.db.entity.UnlockMoreModel;

import java.util.concurrent.atomic.AtomicBoolean;

public final class UnlockMoreDaoImpl implements UnlockMoreDao {

    public final RoomDatabase db;

    public final EntityInsertionAdapter<UnlockMoreModel> insertionAdapter;

    public final SharedSQLiteStatement deleteAll;

    public final app.db.converter.DebLockingMoreConverter converter;

    public UnlockMoreDaoImpl(RoomDatabase db) {
        this.converter = new app.db.converter.DebLockingMoreConverter();
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                UnlockMoreModel model = (UnlockMoreModel) entity;
                // This query has no nullif, unlike the album insert, so a model whose _id is 0 is
                // written with 0 rather than NULL.
                statement.bindLong(1, model._id);
                // A null JSON result is bound as SQL NULL, because bindString does not accept
                // null.
                String _tmp = converter.toJson(model.data);
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
            }


            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `unlockMore` (`_id`,`data`) VALUES (?,?)";
            }
        };
        new AtomicBoolean(false);
        this.deleteAll = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM unlockMore";
            }
        };
    }

    /**
     * Removes every unlockMore row. On failure, the transaction ends, the statement is released and
     * the error is rethrown, which skips the release below.
     */
    public void clear() {
        // The thread and transaction checks throw before the statement is acquired or any
        // transaction starts.
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteAll.acquire();
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            // An empty table deletes nothing, and the transaction still commits.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            db.endTransaction();
            deleteAll.release(_stmt);
            throw e;
        }
        db.endTransaction();
        // release the shared statement
        deleteAll.release(_stmt);
    }

}
