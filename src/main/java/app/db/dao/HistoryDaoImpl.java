package app.db.dao;

import com.obleza.db.entity.HistoryVideoEntity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Writes history rows keyed by videoId. Rows are read back through HistoryListCallable.
 */
public final class HistoryDaoImpl implements HistoryDao{
    public final t.u.k database;
    public final t.u.f<HistoryVideoEntity> insertAdapter;
    public final t.u.e<HistoryVideoEntity> deleteAdapter;
    public final t.u.s_2 deleteByIdStatement;

    public HistoryDaoImpl(t.u.k database) {
        this.database = database;
        this.insertAdapter = new t.u.f<HistoryVideoEntity>(database) {
            @Override
            public void e(t.w.a.f statement, HistoryVideoEntity entity) {
                // Placeholder order must match the column list in c(): videoId, data, progress,
                // episode, name, pic, sourceUrl. Null strings are stored as NULL.
                statement.C(1, entity.videoId);
                statement.C(2, entity.data);
                statement.C(3, entity.progress);
                statement.C(4, entity.episode);
                String str = entity.name;
                if (str == null) {
                    statement.R(5);
                } else {
                    statement.k(5, str);
                }
                String pic = entity.pic;
                if (pic == null) {
                    statement.R(6);
                } else {
                    statement.k(6, pic);
                }
                String sourceUrl = entity.sourceUrl;
                if (sourceUrl == null) {
                    statement.R(7);
                } else {
                    statement.k(7, sourceUrl);
                }
            }

            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `history` (`videoId`,`data`,`progress`,`episode`,`name`,`pic`,`sourceUrl`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new t.u.e<HistoryVideoEntity>(database) {
            @Override
            public void e(t.w.a.f statement, HistoryVideoEntity historyVideoEntity) {
                // Only videoId is bound, so this delete matches on videoId alone and ignores every
                // other field.
                statement.C(1, historyVideoEntity.videoId);
            }

            @Override
            public String c() {
                return "DELETE FROM `history` WHERE `videoId` = ?";
            }
        };
        new AtomicBoolean(false);
        this.deleteByIdStatement = new t.u.s_2(database) {
            @Override
            public String c() {
                return "DELETE FROM history WHERE videoId=?";
            }
        };
    }
}
