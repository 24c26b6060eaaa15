/*
 * Stores a version string for each video id in the VideoVersionEntity table and serves lookups,
 * single deletes, inserts and the full list of video ids. The constructor builds an insertion
 * adapter and two shared delete statements over one database; writes run inside transactions that
 * commit only when setTransactionSuccessful is reached, while reads borrow a pooled query and
 * release it in finally after closing the cursor.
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

import com.obleza.db.entity.VideoVersionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VideoVersionDaoImpl implements SearchHistoryDaoApi {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<VideoVersionEntity> insertionAdapter;
    public final SharedSQLiteStatement deleteByIdStatement;
    public final SharedSQLiteStatement deleteAllStatement;

    public VideoVersionDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<VideoVersionEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, VideoVersionEntity entity) {
                // A null version is bound as NULL; videoId is always bound as a number.
                statement.bindLong(1, entity.videoId);
                String str = entity.version;
                if (str == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `VideoVersionEntity` (`videoId`,`version`) VALUES (?,?)";
            }
        };
        new AtomicBoolean(false);
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM VideoVersionEntity WHERE videoId=?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM VideoVersionEntity";
            }
        };
    }

    @Override
    public VideoVersionEntity getById(long videoId) {
        VideoVersionEntity entity;
        // One argument slot for the videoId; the pooled query must be released exactly once, which
        // the finally block does.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM VideoVersionEntity WHERE videoId=?", 1);
        acquire.bindLong(1, videoId);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int videoIdIndex = CursorUtil.getColumnIndexOrThrow(query, "videoId");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(query, "version");
            // Only the first row is read; a videoId with no row returns null rather than throwing.
            if (query.moveToFirst()) {
                entity = new VideoVersionEntity();
                entity.videoId = query.getLong(videoIdIndex);
                entity.version = query.getString(versionIndex);
            } else {
                entity = null;
            }
            return entity;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void deleteById(long videoId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByIdStatement.acquire();
        // Binds the id into the shared statement before the transaction; e.g. deleteById(42)
        // removes the rows whose videoId is 42, and an unknown id deletes nothing without error.
        acquire.bindLong(1, videoId);
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // Runs on success and failure: without setTransactionSuccessful the delete is rolled
            // back, and the statement is then returned for reuse.
            this.database.endTransaction();
            SharedSQLiteStatement sharedStatement = this.deleteByIdStatement;
            sharedStatement.release(acquire);
        }
    }

    /**
     * Writes one row; an existing row for the same videoId is replaced.
     */
    @Override
    public void insert(VideoVersionEntity entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // A failure here skips setTransactionSuccessful, so endTransaction in finally rolls
            // the insert back.
            this.insertionAdapter.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns every stored videoId, in table order.
     */
    @Override
    public List<Long> getAllIds() {
        // Selects a single column, which is why the loop can read it by index 0 without a name
        // lookup.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT videoId FROM VideoVersionEntity", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Presized from the row count; an empty table returns an empty list, not null.
            List<Long> ids = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
            return ids;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
