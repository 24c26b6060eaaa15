/*
 * Writes VideoRecommendModel rows to the videoRecommend table. The insertion adapter turns the
 * model's data into a string with CommonModelConverter.toJson and inserts or replaces the row. A
 * shared statement deletes rows by genreId. Both are built in the constructor against the given
 * RoomDatabase.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.converter.CommonModelConverter;

import com.obleza.db.entity.VideoRecommendModel;

import java.util.concurrent.atomic.AtomicBoolean;

public final class VideoRecommendDao implements RecommendDaoApi {
    public final CommonModelConverter converter = new CommonModelConverter();
    public final RoomDatabase db;
    public final EntityInsertionAdapter<VideoRecommendModel> insertionAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public VideoRecommendDao(RoomDatabase database) {
        db = database;
        insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                VideoRecommendModel model = (VideoRecommendModel) value;
                stmt.bindLong(1, model._id);
                stmt.bindLong(2, model.genreId);
                // The converter's string for model.data is what gets stored; a null string is
                // bound as NULL.
                String data = VideoRecommendDao.this.converter.toJson(model.data);
                if (data == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, data);
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an _id of 0 into NULL and passes other values unchanged. So
                // _id 0 writes NULL, while _id 7 writes 7 and, under OR REPLACE, replaces any row
                // it conflicts with on a unique key.
                return "INSERT OR REPLACE INTO `videoRecommend` (`_id`,`genreId`,`data`) VALUES (nullif(?, 0),?,?)";
            }
        };
        new AtomicBoolean(false);
        deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every row of one genre; the genreId for the ? is bound by whoever
                // acquires the statement.
                return "DELETE FROM videoRecommend WHERE genreId=?";
            }
        };
    }
}
