/*
 * Declares a lookup, a delete and an insert of VideoVersionEntity rows keyed by a long video id,
 * plus listing every id.
 */
package app.db.dao;

import com.obleza.db.entity.VideoVersionEntity;

import java.util.List;

/**
 * The VideoVersionEntity DAO; VideoVersionDaoImpl implements it.
 */
public interface SearchHistoryDaoApi {
    VideoVersionEntity getById(long videoId);

    void deleteById(long videoId);

    void insert(VideoVersionEntity entity);

    List<Long> getAllIds();
}
