package app.db.dao;

import com.obleza.db.entity.HistoryVideoEntity;

/**
 * The history DAO. Writes go through HistoryDaoImpl's adapters; getById reads one row.
 */
public interface HistoryDao {
    HistoryVideoEntity getById(long videoId);
}
