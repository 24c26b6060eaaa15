/*
 * Runs a supplied RoomSQLiteQuery on the FavoriteDao's database and maps every row into a
 * FavoriteEntity. The resulting list is returned as an Object to fit Callable<Object>. The query
 * must return videoId, data, name and pic columns, or getColumnIndexOrThrow throws before any row
 * is read.
 */
package app.db.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.obleza.db.entity.FavoriteEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FavoriteQueryTask implements Callable<Object> {

    public final FavoriteDao dao;
    public final RoomSQLiteQuery query;

    public FavoriteQueryTask(FavoriteDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        Object obj = null;
        // Runs on whichever thread calls call(); no thread or transaction check is made here.
        Cursor cursor = DBUtil.query(dao.db, query, false, null);
        try {
            int vid = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
            int dat = CursorUtil.getColumnIndexOrThrow(cursor, "data");
            int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int pic = CursorUtil.getColumnIndexOrThrow(cursor, "pic");
            // An empty result gives an empty list, not null.
            List<FavoriteEntity> entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                FavoriteEntity entity = new FavoriteEntity();
                entity.videoId = cursor.getLong(vid);
                entity.data = cursor.getLong(dat);
                entity.name = cursor.getString(name);
                entity.pic = cursor.getString(pic);
                entities.add(entity);
            }
            obj = entities;
        } finally {
            cursor.close();
        }
        return obj;
    }

    // the query is released only when this task is collected, so it can be run again
    @Override
    public void finalize() {
        query.release();
    }
}
