package app.db.dao;

import com.obleza.db.entity.DownloadEntity;

import java.util.List;

/**
 * The download DAO as callers that hold it under this type use it; DownloadDao implements it.
 */
public interface DaoMarker {
    void update(DownloadEntity download);

    List<DownloadEntity> getByStates(int... states);
}
