package app.db.dao;

import android.database.Cursor;

import com.obleza.db.entity.HistoryVideoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps every row of the given query to a HistoryVideoEntity. An empty result gives an empty list,
 * never null.
 */
public class HistoryListCallable implements Callable<List<HistoryVideoEntity>> {
    public final t.u.m statement;
    public final HistoryDaoImpl dao;
    public HistoryListCallable(HistoryDaoImpl dao, t.u.m statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<HistoryVideoEntity> call() throws Exception {

        // The statement is not released here, so call() can run again on the same statement.
        Cursor query = t.u.v.b.c(dao.database, statement, false, null);

        try {
            int videoIdIndex = t.t.a.s0(query, "videoId");
            int dataIndex = t.t.a.s0(query, "data");
            int progressIndex = t.t.a.s0(query, "progress");
            int episodeIndex = t.t.a.s0(query, "episode");
            int nameIndex = t.t.a.s0(query, "name");
            int picIndex = t.t.a.s0(query, "pic");
            int sourceUrlIndex = t.t.a.s0(query, "sourceUrl");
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

    /**
     * The statement is released only here, once this object is finalized.
     */
    @Override
    public void finalize() {
        statement.q();
    }

}
