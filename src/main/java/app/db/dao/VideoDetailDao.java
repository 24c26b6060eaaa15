/*
 * Declares cached video detail access by long id (fetch, insert, delete) plus a listing of all
 * stored ids.
 */
package app.db.dao;

import com.obleza.db.entity.VideoDetailModel;

import java.util.List;

/**
 * The videoDetailTable DAO; VideoDetailDaoImpl implements it.
 */
public interface VideoDetailDao {
    VideoDetailModel getById(long id);

    void deleteById(long id);

    void insert(VideoDetailModel model);

    List<Long> getDetailsId();
}
