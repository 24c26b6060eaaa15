/*
 * Maps FavoriteEntity objects to the favorite table through Room. An insert-or-replace adapter
 * writes videoId, data, name and pic; a delete adapter and a shared delete statement are both
 * keyed by videoId; and a lookup reads one row by videoId. All are built in the constructor
 * against one RoomDatabase, which FavoriteQueryTask also reads through the public db field.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.obleza.db.entity.FavoriteEntity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FavoriteDao implements FavoriteDaoApi {
    public final RoomDatabase db;
    public final EntityInsertionAdapter<FavoriteEntity> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<FavoriteEntity> deletionAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public FavoriteDao(RoomDatabase database) {
        db = database;
        insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                FavoriteEntity favorite = (FavoriteEntity) value;
                // videoId and data bind as longs without null checks; name and pic are strings and
                // become NULL when null.
                stmt.bindLong(1, favorite.videoId);
                stmt.bindLong(2, favorite.data);
                String name = favorite.name;
                if (name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, name);
                }
                String pic = favorite.pic;
                if (pic == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, pic);
                }
            }

            @Override
            public String createQuery() {
                // A row colliding on a unique or primary key replaces the old one instead of
                // failing; bind positions 1 to 4 follow this column order.
                return "INSERT OR REPLACE INTO `favorite` (`videoId`,`data`,`name`,`pic`) VALUES (?,?,?,?)";
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                // Only videoId is bound, so the other entity fields do not affect which row is
                // deleted.
                stmt.bindLong(1, ((FavoriteEntity) value).videoId);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `favorite` WHERE `videoId` = ?";
            }
        };
        new AtomicBoolean(false);
        // Performs the same delete as deletionAdapter, but takes a bare videoId instead of an
        // entity.
        deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The videoId for the ? is bound by whoever acquires this statement.
                return "DELETE FROM favorite WHERE videoId=?";
            }
        };
    }

    public FavoriteEntity findByVideoId(long videoId) {
        // Acquires a pooled query with one bind slot, filled with videoId at position 1.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM favorite WHERE videoId=?", 1);
        statement.bindLong(1, videoId);
        this.db.assertNotSuspendingTransaction();
        FavoriteEntity favorite = null;
        Cursor cursor = DBUtil.query(this.db, statement, false, null);
        try {
            int vid = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
            int dat = CursorUtil.getColumnIndexOrThrow(cursor, "data");
            int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int pic = CursorUtil.getColumnIndexOrThrow(cursor, "pic");
            // Only the first matching row is mapped; with none, favorite stays null and null is
            // returned.
            if (cursor.moveToFirst()) {
                favorite = new FavoriteEntity();
                favorite.videoId = cursor.getLong(vid);
                favorite.data = cursor.getLong(dat);
                favorite.name = cursor.getString(name);
                favorite.pic = cursor.getString(pic);
            }
        } finally {
            // The cursor is closed before the pooled query is released, so the query is not handed
            // out again while its cursor is open.
            cursor.close();
            statement.release();
        }
        return favorite;
    }
}
