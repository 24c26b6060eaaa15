/*
 * Stores AlbumModel objects in the album table through Room. Each row holds _id, id, version and
 * data. On write, CommonModelConverter turns data into JSON text, and on read it parses the text
 * back. Writes and deletes run off the main thread inside their own transaction, using statements
 * prepared once in the constructor. Shared delete statements are always acquired, bound, executed
 * and released in that order. getById queries on the id column and returns the first matching row,
 * or null.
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

import app.db.converter.CommonModelConverter;

import com.obleza.db.entity.AlbumModel;

public final class AlbumDaoImpl implements AlbumDao {

    public final RoomDatabase database;

    /**
     * Built once; insert() hands each entity to it, and it binds the fields into the
     * four-placeholder statement below.
     */
    public final EntityInsertionAdapter<AlbumModel> insertionAdapter;

    public final SharedSQLiteStatement deleteByIdStatement;

    public final SharedSQLiteStatement deleteAll;

    /**
     * Turns data into JSON text in bind() and parses it back in getById().
     */
    public final CommonModelConverter converter = new CommonModelConverter();

    public AlbumDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                AlbumModel model = (AlbumModel) entity;
                // The query wraps this placeholder in nullif(?, 0), so a model whose _id is still
                // 0 is written with NULL for _id instead of 0.
                statement.bindLong(1, model._id);
                statement.bindLong(2, model.id);
                statement.bindLong(3, model.version);
                // A null converter result is bound as SQL NULL, because bindString does not accept
                // null.
                String converterStr = converter.toJson(model.data);
                if (converterStr == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, converterStr);
                }
            }

            @Override
            public String createQuery() {
                // INSERT OR REPLACE deletes any row that conflicts on a unique or primary key,
                // then inserts the new one.
                return "INSERT OR REPLACE INTO `album` (`_id`,`id`,`version`,`data`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholder 1 takes the album id; deleteById binds it before executing.
                return "DELETE FROM album WHERE id=?";
            }
        };
        this.deleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM album";
            }
        };
    }

    @Override
    public void insert(AlbumModel entity) {
        // Room's checks throw before any work starts if the call comes from a suspending
        // transaction or, unless main-thread queries are allowed, from the main thread.
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // The finally block makes endTransaction() run even when the insert throws.
            insertionAdapter.insert(entity);
            // Reached only when the insert did not throw; without it, endTransaction rolls the
            // insert back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteById(int id) {
        database.assertNotSuspendingTransaction();
        // acquire() hands out the shared compiled statement, or a new one if the shared one is
        // already held. The release in the finally block makes it available to the next caller.
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        int _argIndex = 1;
        // Binding id 7 deletes only rows where id=7; an id with no row deletes nothing and raises
        // no error.
        _stmt.bindLong(_argIndex, id);
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // release the shared statement
            deleteByIdStatement.release(_stmt);
        }
    }

    @Override
    public void clearAll() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteAll.acquire();
        database.assertNotMainThread();
        database.beginTransaction();
        // On failure, the statement is released and the error is rethrown; on success it
        // is released below.
        try {
            // The count of removed rows is discarded. An empty table removes zero rows and the
            // transaction still commits.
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
    public AlbumModel getById(int id) {
        final String _sql = "SELECT * FROM album WHERE id=?";
        // Borrows a pooled query with one bind slot; the finally block returns it with release().
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        // false means the cursor is read directly rather than copied, and null means no
        // cancellation signal.
        final Cursor cursor = DBUtil.query(database, _statement, false, null);
        AlbumModel result = null;
        try {
            // Each lookup throws IllegalArgumentException if the result lacks that column. This
            // happens before any row is read, and the finally block still closes the cursor.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(cursor, "data");
            // Only the first row is mapped. If no row has this id, result stays null and null is
            // returned.
            if (cursor.moveToFirst()) {
                result = new AlbumModel();
                result._id = cursor.getLong(idIndex);
                result.id = cursor.getInt(_cursorIndexOfId);
                result.version = cursor.getInt(_cursorIndexOfVersion);
                String strData;
                strData = cursor.getString(_cursorIndexOfData);
                // Reverses the toJson call in the insertion adapter, rebuilding data from the
                // stored text.
                result.data = converter.fromJson(strData);
            }
        } finally {
            // Both cleanup calls run on every path, including a failed column lookup or parse.
            cursor.close();
            _statement.release();
        }
        return result;
    }

}
