package app.db.dao;

import com.obleza.db.entity.LimitModelV2;

/**
 * The limitTable DAO; LimitDaoImpl implements it.
 */
public interface LimitDao {
    void insert(LimitModelV2 limit);
}
