/*
 * Persists watch-history rows in the history table through Room and reads one back by videoId. The
 * constructor builds the SQL helpers once over the given database: an insertion adapter whose bind
 * fills the seven placeholders of an INSERT OR REPLACE, a deletion adapter keyed on videoId, and a
 * shared delete statement. getById borrows a pooled query, binds the id, maps the first row onto a
 * new entity, and closes the cursor and releases the query in its finally block, whether it
 * returns or throws.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obleza.db.entity.HistoryVideoEntity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class HistoryDaoImpl implements HistoryDao{
    /**
     * Shared by every adapter and statement built here; HistoryListCallable also reads this field
     * to run its own query against the same database.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<HistoryVideoEntity> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<HistoryVideoEntity> deletionAdapter;
    public final SharedSQLiteStatement deleteByIdStatement;

    public HistoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<HistoryVideoEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, HistoryVideoEntity entity) {
                // Placeholder order must match the column list in createQuery(): videoId, data, progress,
                // episode, name, pic, sourceUrl. Null strings are stored as NULL.
                statement.bindLong(1, entity.videoId);
                statement.bindLong(2, entity.data);
                statement.bindLong(3, entity.progress);
                statement.bindLong(4, entity.episode);
                String str = entity.name;
                if (str == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str);
                }
                String pic = entity.pic;
                if (pic == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, pic);
                }
                String sourceUrl = entity.sourceUrl;
                if (sourceUrl == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, sourceUrl);
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes SQLite delete any row that conflicts on a key before writing,
                // so writing an entity whose key already exists overwrites that row instead of
                // failing.
                return "INSERT OR REPLACE INTO `history` (`videoId`,`data`,`progress`,`episode`,`name`,`pic`,`sourceUrl`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<HistoryVideoEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, HistoryVideoEntity historyVideoEntity) {
                // Only the key is bound, matching the single placeholder in the WHERE clause; the
                // other fields of the entity play no part in the delete.
                statement.bindLong(1, historyVideoEntity.videoId);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `history` WHERE `videoId` = ?";
            }
        };
        new AtomicBoolean(false);
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM history WHERE videoId=?";
            }
        };
    }

    /**
     * Returns the row for this video, or null when it has none.
     */
    @Override
    public HistoryVideoEntity getById(long videoId) {
        // The query comes from Room's pool with one argument slot and must be released exactly
        // once, which the finally block does after the cursor is closed.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM history WHERE videoId=?", 1);
        statement.bindLong(1, videoId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            HistoryVideoEntity entity = null;
            // Only the first row is mapped; with no match moveToFirst is false and entity stays
            // null. Each column index is looked up by name, so a missing column throws instead of
            // reading the wrong field.
            if (cursor.moveToFirst()) {
                entity = new HistoryVideoEntity();
                entity.videoId = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "videoId"));
                entity.data = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "data"));
                entity.progress = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "progress"));
                entity.episode = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "episode"));
                entity.name = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name"));
                entity.pic = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "pic"));
                entity.sourceUrl = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "sourceUrl"));
            }
            return entity;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
