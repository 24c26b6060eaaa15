/*
 * Persists VideoDetailModel objects in videoDetailTable, one row per model with seventeen columns.
 * Sixteen are plain values and the last, play_info, holds a list as JSON text written by
 * PlayInfoConverter. The constructor prepares an insert-or-replace adapter that binds every column
 * by position, plus shared delete statements. Writes run off the main thread in a transaction that
 * commits only after the statement succeeds. Reads borrow a pooled query, map the first row or
 * every id, then close the cursor and release the query on every path. getById parses play_info
 * itself with Gson and a list type, rather than through the converter.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.google.gson.Gson;

import android.database.Cursor;
import android.text.TextUtils;

import app.db.converter.PlayInfoConverter;
import app.db.converter.PlayInfoResponseListType;

import com.obleza.db.entity.VideoDetailModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VideoDetailDaoImpl implements VideoDetailDao {

    public final RoomDatabase database;

    /**
     * Built once and reused by insert(); it binds a model into the seventeen-placeholder statement
     * below.
     */
    public final EntityInsertionAdapter<VideoDetailModel> insertionAdapter;

    /**
     * Deletes rows by id; deleteById acquires it before binding and releases it after each call.
     */
    public final SharedSQLiteStatement deleteByIdStatement;

    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Turns play_info into JSON text in bind(); getById parses the text with Gson directly.
     */
    public final PlayInfoConverter converter = new PlayInfoConverter();

    public VideoDetailDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                VideoDetailModel model = (VideoDetailModel) entity;
                // Positions 1 to 17 must follow the column list in createQuery() exactly. Adding a
                // column means changing the bind calls, the column list and the placeholder count
                // together.
                statement.bindLong(1, model.id);
                // Each nullable string field is bound as SQL NULL when absent, because bindString
                // does not accept null. Fields bound with bindLong or bindDouble have no null
                // check.
                if (model.update_progress == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, model.update_progress);
                }
                if (model.director == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, model.director);
                }
                statement.bindLong(4, model.eps);
                statement.bindLong(5, model.lockEps);
                if (model.description == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, model.description);
                }
                if (model.pic == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, model.pic);
                }
                if (model.actor == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, model.actor);
                }
                // score is written as a REAL with bindDouble, and getById reads it back with
                // getFloat.
                statement.bindDouble(9, model.score);
                if (model.subtitle == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, model.subtitle);
                }
                if (model.name == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, model.name);
                }
                if (model.attributes == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, model.attributes);
                }
                if (model.share_links == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, model.share_links);
                }
                statement.bindLong(14, model.type_id);
                if (model.version == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, model.version);
                }
                statement.bindLong(16, model.category);
                // play_info goes through the converter, and a null result becomes SQL NULL.
                // getById turns a NULL or empty column back into a null list.
                String tmp = converter.toJson(model.play_info);
                if (tmp == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, tmp);
                }
            }


            @Override
            public String createQuery() {
                // This query has no nullif, unlike the album insert, so an id of 0 is written as 0
                // rather than NULL.
                return "INSERT OR REPLACE INTO `videoDetailTable` (`id`,`update_progress`,`director`,`eps`,`lockEps`,`description`,`pic`,`actor`,`score`,`subtitle`,`name`,`attributes`,`share_links`,`type_id`,`version`,`category`,`play_info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM videoDetailTable WHERE id=?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM videoDetailTable";
            }
        };
    }

    @Override
    public void deleteById(long id) {
        database.assertNotSuspendingTransaction();
        // The shared statement stays held from acquire until the release in the finally block,
        // which runs even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        int _argIndex = 1;
        // For id 42 this deletes only rows with id=42; an unknown id changes nothing and raises no
        // error.
        _stmt.bindLong(_argIndex, id);
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Without this call, endTransaction in the finally block rolls back the delete.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // release the shared statement
            deleteByIdStatement.release(_stmt);
        }
    }

    @Override
    public VideoDetailModel getById(long id) {
        final String _sql = "SELECT * FROM videoDetailTable WHERE id=?";
        // One bind slot for the id; the pooled query returns to Room's pool in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        // false means the cursor is read directly rather than copied, and null means no
        // cancellation signal.
        final Cursor cursor = DBUtil.query(database, _statement, false, null);
        VideoDetailModel result = null;
        try {
            // All seventeen column indexes are resolved up front. A missing column throws before
            // any row is read, and the finally block still closes the cursor.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfUpdateProgress = CursorUtil.getColumnIndexOrThrow(cursor, "update_progress");
            final int _cursorIndexOfDirector = CursorUtil.getColumnIndexOrThrow(cursor, "director");
            final int _cursorIndexOfEps = CursorUtil.getColumnIndexOrThrow(cursor, "eps");
            final int _cursorIndexOfLockEps = CursorUtil.getColumnIndexOrThrow(cursor, "lockEps");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(cursor, "pic");
            final int _cursorIndexOfActor = CursorUtil.getColumnIndexOrThrow(cursor, "actor");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(cursor, "score");
            final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(cursor, "attributes");
            final int _cursorIndexOfShareLinks = CursorUtil.getColumnIndexOrThrow(cursor, "share_links");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(cursor, "type_id");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            final int _cursorIndexOfPlayInfo = CursorUtil.getColumnIndexOrThrow(cursor, "play_info");
            // Only the first row is mapped; an unknown id leaves result null, and null is
            // returned.
            if (cursor.moveToFirst()) {
                result = new VideoDetailModel();
                result.id = cursor.getLong(_cursorIndexOfId);
                String _tmp;
                _tmp = cursor.getString(_cursorIndexOfUpdateProgress);
                result.update_progress = _tmp;
                String _tmp_1;
                _tmp_1 = cursor.getString(_cursorIndexOfDirector);
                result.director = _tmp_1;
                // In the columns read with getInt or getFloat, a NULL value reads as 0 from an
                // SQLite cursor.
                result.eps = cursor.getInt(_cursorIndexOfEps);
                result.lockEps = cursor.getInt(_cursorIndexOfLockEps);
                String _tmp_2;
                _tmp_2 = cursor.getString(_cursorIndexOfDescription);
                result.description = _tmp_2;
                String _tmp_3;
                _tmp_3 = cursor.getString(_cursorIndexOfPic);
                result.pic = _tmp_3;
                String _tmp_4;
                _tmp_4 = cursor.getString(_cursorIndexOfActor);
                result.actor = _tmp_4;
                result.score = cursor.getFloat(_cursorIndexOfScore);
                String _tmp_5;
                _tmp_5 = cursor.getString(_cursorIndexOfSubtitle);
                result.subtitle = _tmp_5;
                String _tmp_6;
                _tmp_6 = cursor.getString(_cursorIndexOfName);
                result.name = _tmp_6;
                String _tmp_7;
                _tmp_7 = cursor.getString(_cursorIndexOfAttributes);
                result.attributes = _tmp_7;
                String _tmp_8;
                _tmp_8 = cursor.getString(_cursorIndexOfShareLinks);
                result.share_links = _tmp_8;
                result.type_id = cursor.getInt(_cursorIndexOfTypeId);
                String _tmp_9;
                _tmp_9 = cursor.getString(_cursorIndexOfVersion);
                result.version = _tmp_9;
                result.category = cursor.getInt(_cursorIndexOfCategory);
                String _tmp_10;
                _tmp_10 = cursor.getString(_cursorIndexOfPlayInfo);
                Objects.requireNonNull(converter);
                // parse the play_info JSON into a list, empty text gives null
                ArrayList playInfo;
                if (TextUtils.isEmpty(_tmp_10)) {
                    playInfo = null;
                } else {
                    // The list type tells Gson which element type to build. For the text "[]" the
                    // result is an empty list, not null.
                    Type listType = new PlayInfoResponseListType().getType();
                    // A new Gson is built on each call. Malformed JSON makes fromJson throw, and
                    // the exception propagates after the finally block closes the cursor.
                    playInfo = (ArrayList) new Gson().fromJson(_tmp_10, listType);
                }
                result.play_info = playInfo;
            }
        } finally {
            // Runs on every path, so the cursor is closed and the query is back in the pool even
            // when mapping or parsing throws.
            cursor.close();
            _statement.release();
        }
        return result;
    }

    /**
     * Writes one model; a row with the same id is replaced.
     */
    @Override
    public void insert(VideoDetailModel model) {
        // Room rejects calls from a suspending transaction or, unless main-thread queries are
        // allowed, from the main thread, before any transaction starts.
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The adapter acquires its prepared statement, fills it through bind() and executes it
            // inside this transaction.
            this.insertionAdapter.insert(model);
            // Reached only if the insert succeeded; otherwise endTransaction in the finally block
            // rolls it back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the id of every cached detail, in table order.
     */
    @Override
    public List<Long> getDetailsId() {
        // Zero bind slots, because the query takes no arguments.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id FROM videoDetailTable", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Presizing to the row count avoids regrowth; an empty table yields an empty list,
            // never null.
            List<Long> ids = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once. Column 0
            // is id, the only column selected.
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
            // The finally block still runs after this return, closing the cursor and releasing the
            // query.
            return ids;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
