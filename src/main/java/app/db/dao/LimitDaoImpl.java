/*
 * Persists the limit configuration as a row in limitTable, with the av collection and the
 * LimitModel stored as Gson JSON and the remaining fields as integers. The constructor builds the
 * insertion adapter and a delete-all statement, and insert runs both inside a single transaction.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.google.gson.Gson;

import com.obleza.db.entity.LimitModel;
import com.obleza.db.entity.LimitModelV2;

import java.util.Collection;

import app.db.converter.ApiInfoRequestConverter;
import app.db.converter.LimitModelConverter;

public final class LimitDaoImpl implements LimitDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<LimitModelV2> insertionAdapter;
    public final SharedSQLiteStatement clearStatement;

    public final ApiInfoRequestConverter avConverter = new ApiInfoRequestConverter();
    public final LimitModelConverter limitConverter = new LimitModelConverter();

    public LimitDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LimitModelV2>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, LimitModelV2 entity) {
                statement.bindLong(1, entity._id);
                Collection av = entity.av;
                String json;
                // Both a null and an empty av collection are stored as NULL, so an empty list is
                // never written as "[]".
                if (av != null && !av.isEmpty()) {
                    json = new Gson().toJson(av);
                } else {
                    json = null;
                }
                if (json == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, json);
                }
                LimitModel limit = entity.limit;
                String json2 = null;
                if (limit != null) {
                    json2 = new Gson().toJson(limit);
                }
                if (json2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, json2);
                }
                statement.bindLong(4, entity.mv);
                statement.bindLong(5, entity.abc);
                // SQLite has no boolean type, so ip is stored as 1 for true and 0 for false.
                statement.bindLong(6, entity.ip ? 1L : 0L);
            }

            @Override
            public String createQuery() {
                // nullif turns an _id of 0 into NULL, letting SQLite assign the key; other ids
                // replace the row with that key.
                return "INSERT OR REPLACE INTO `limitTable` (`_id`,`av`,`limit`,`mv`,`abc`,`ip`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM limitTable";
            }
        };
    }

    /**
     * Stores this limit as the only row: the table is emptied first, in the same transaction, since
     * readers take the first row and a fetched limit (with _id 0) would otherwise be added behind
     * the stale one.
     */
    @Override
    public void insert(LimitModelV2 limit) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement clear = this.clearStatement.acquire();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            clear.executeUpdateDelete();
            // If this insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back the delete above too, so the previous rows survive a failed write.
            this.insertionAdapter.insert(limit);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The shared delete statement is released after the transaction ends, on success and
            // failure alike.
            this.clearStatement.release(clear);
        }
    }
}
