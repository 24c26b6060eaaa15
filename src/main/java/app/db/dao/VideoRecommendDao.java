package app.db.dao;

import app.db.converter.CommonModelConverter;

import com.obleza.db.entity.VideoRecommendModel;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Writes VideoRecommendModel rows to videoRecommend, and the data field is stored as a string.
 */
public final class VideoRecommendDao implements RecommendDaoApi {
    public final CommonModelConverter converter = new CommonModelConverter();
    public final t.u.k db;
    public final t.u.f<VideoRecommendModel> insertAdapter;
    public final t.u.s_2 removeAllVideoStatement;

    public VideoRecommendDao(t.u.k database) {
        db = database;
        insertAdapter = new t.u.f(database) {
            @Override
            public void e(t.w.a.f stmt, Object value) {
                VideoRecommendModel model = (VideoRecommendModel) value;
                stmt.C(1, model._id);
                stmt.C(2, model.genreId);
                // The data field is turned into a string by the converter. A null result is stored
                // as NULL.
                String data = VideoRecommendDao.this.converter.dataToString(model.data);
                if (data == null) {
                    stmt.R(3);
                } else {
                    stmt.k(3, data);
                }
            }

            @Override
            public String c() {
                // nullif turns an _id of 0 into NULL, so 0 itself is never written as an id.
                return "INSERT OR REPLACE INTO `videoRecommend` (`_id`,`genreId`,`data`) VALUES (nullif(?, 0),?,?)";
            }
        };
        new AtomicBoolean(false);
        removeAllVideoStatement = new t.u.s_2(database) {
            @Override
            public String c() {
                // Deletes only the rows of a single genreId, not the whole table.
                return "DELETE FROM videoRecommend WHERE genreId=?";
            }
        };
    }
}
