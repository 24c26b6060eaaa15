/*
 * Stores hot search models in hotSearchTable, with each model's data written as JSON by
 * dataConverter. The constructor prepares an insertion adapter and a shared delete-all statement
 * over the given database, and clear runs that statement in a transaction that commits only when
 * the delete succeeds.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obleza.db.entity.HotSearchModel;

import app.db.converter.HotSearchItemConverter;

import java.util.concurrent.atomic.AtomicBoolean;

public final class HotSearchDaoImpl implements HotSearchDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<HotSearchModel> insertionAdapter;
    public final SharedSQLiteStatement clearStatement;

    public final HotSearchItemConverter dataConverter = new HotSearchItemConverter();

    public HotSearchDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<HotSearchModel>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, HotSearchModel entity) {
                // Through nullif in the SQL, an _id of 0 is stored as NULL so SQLite assigns the
                // key; a nonzero _id replaces the row that has it.
                statement.bindLong(1, entity._id);
                // A null result from the converter is bound as NULL in the data column.
                String json = HotSearchDaoImpl.this.dataConverter.toJson(entity.data);
                if (json == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, json);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `hotSearchTable` (`_id`,`data`) VALUES (nullif(?, 0),?)";
            }
        };
        new AtomicBoolean(false);
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM hotSearchTable";
            }
        };
    }

    /**
     * Deletes all rows. If the delete fails, the statement is released and the error is rethrown.
     * On success it is released too.
     */
    public void clear() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.clearStatement.acquire();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable e) {
            // setTransactionSuccessful was not reached, so ending the transaction rolls the delete
            // back before the error is rethrown.
            this.database.endTransaction();
            this.clearStatement.release(acquire);
            throw e;
        }
        // Ends the committed transaction; the statement is released only after it.
        this.database.endTransaction();
        SharedSQLiteStatement sharedStatement = this.clearStatement;
        sharedStatement.release(acquire);
    }


}
