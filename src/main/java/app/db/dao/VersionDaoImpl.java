/*
 * Stores VersionEntity rows, each a type number and a version string, in the VersionEntity table
 * through Room. Inserts and deletes each run in their own transaction off the main thread. Deletes
 * acquire a shared statement, bind any argument, execute, then release it. getByType reads the
 * first row whose type matches and returns null when none does.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.obleza.db.entity.VersionEntity;

public final class VersionDaoImpl implements VersionDao {

    public final RoomDatabase database;

    /**
     * Built once and reused by insert(); it binds type and version into the two-placeholder
     * statement below.
     */
    public final EntityInsertionAdapter<VersionEntity> insertionAdapter;

    public final SharedSQLiteStatement deleteByTypeStatement;

    public final SharedSQLiteStatement deleteAll;

    public VersionDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                VersionEntity model = (VersionEntity) entity;
                // type is bound as-is with no nullif, so type 0 is stored as 0. If type is the
                // table's key, a later insert of the same type replaces the earlier row.
                statement.bindLong(1, model.type);
                // A null version is bound as SQL NULL, because bindString does not accept null.
                if (model.version == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, model.version);
                }
            }


            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `VersionEntity` (`type`,`version`) VALUES (?,?)";
            }
        };
        this.deleteByTypeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM VersionEntity WHERE type=?";
            }
        };
        this.deleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM VersionEntity";
            }
        };
    }

    @Override
    public void insert(VersionEntity entity) {
        // These checks throw before any transaction opens if called from a suspending transaction
        // or, unless allowed, from the main thread.
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // This runs inside try so that endTransaction() follows even when the insert throws.
            insertionAdapter.insert(entity);
            // Marks the insert for commit; if the adapter threw first, endTransaction rolls it
            // back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteByType(int type) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByTypeStatement.acquire();
        int _argIndex = 1;
        // For type 2 this deletes only rows with type=2. A type with no row changes nothing and
        // raises no error.
        _stmt.bindLong(_argIndex, type);
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // Sitting in finally, this closes the transaction even when the delete throws, and the
            // release after it frees the shared statement.
            database.endTransaction();
            // release the shared statement
            deleteByTypeStatement.release(_stmt);
        }
    }

    @Override
    public void clearAll() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteAll.acquire();
        database.assertNotMainThread();
        database.beginTransaction();
        // The failure path ends the transaction, releases the statement and rethrows. The release
        // after it runs only when execution succeeded.
        try {
            // Removes every row; on an empty table this changes nothing and still commits.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } catch (Throwable e) {
            database.endTransaction();
            deleteAll.release(_stmt);
            throw e;
        }
        database.endTransaction();
        // release the shared statement
        deleteAll.release(_stmt);
    }

    @Override
    public VersionEntity getByType(int type) {
        final String _sql = "SELECT * FROM VersionEntity WHERE type=?";
        // Takes a pooled query with one bind slot; release() in the finally block returns it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, _statement, false, null);
        VersionEntity result = null;
        try {
            // These lookups throw if the result lacks either column; the finally block still
            // closes the cursor.
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            // Only the first matching row is read; with no match, result stays null.
            if (cursor.moveToFirst()) {
                result = new VersionEntity();
                result.type = cursor.getInt(_cursorIndexOfType);
                // A NULL version column comes back as a null string.
                result.version = cursor.getString(_cursorIndexOfVersion);
            }
        } finally {
            cursor.close();
            _statement.release();
        }
        return result;
    }

}
