/*
 * Wraps a prepared history query as a Callable that turns every row of its result into a
 * HistoryVideoEntity list, running it against the database of the DAO it was given. call() closes
 * only the cursor and leaves the query bound, so the same callable can be called again; the query
 * goes back to Room's pool in finalize.
 */
package app.db.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.obleza.db.entity.HistoryVideoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class HistoryListCallable implements Callable<List<HistoryVideoEntity>> {
    public final RoomSQLiteQuery statement;
    public final HistoryDaoImpl dao;
    public HistoryListCallable(HistoryDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<HistoryVideoEntity> call() throws Exception {

        Cursor query = DBUtil.query(dao.database, statement, false, null);

        try {
            // Indexes are resolved once, before the loop, and reused for every row; a missing
            // column throws before any row is read.
            int videoIdIndex = CursorUtil.getColumnIndexOrThrow(query, "videoId");
            int dataIndex = CursorUtil.getColumnIndexOrThrow(query, "data");
            int progressIndex = CursorUtil.getColumnIndexOrThrow(query, "progress");
            int episodeIndex = CursorUtil.getColumnIndexOrThrow(query, "episode");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(query, "name");
            int picIndex = CursorUtil.getColumnIndexOrThrow(query, "pic");
            int sourceUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "sourceUrl");
            // Presized from the row count; an empty result returns an empty list, never null.
            ArrayList<HistoryVideoEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                HistoryVideoEntity entity = new HistoryVideoEntity();
                entity.videoId = query.getLong(videoIdIndex);
                entity.data = query.getLong(dataIndex);
                entity.progress = query.getLong(progressIndex);
                entity.episode = query.getInt(episodeIndex);
                entity.name = query.getString(nameIndex);
                entity.pic = query.getString(picIndex);
                entity.sourceUrl = query.getString(sourceUrlIndex);
                arrayList.add(entity);
            }
            return arrayList;
        } finally {
            query.close();
        }
    }

    @Override
    public void finalize() {
        statement.release();
    }

}
