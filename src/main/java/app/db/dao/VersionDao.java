/*
 * Declares VersionEntity access by integer type: lookup, insert, delete by type and clear-all.
 */
package app.db.dao;

import com.obleza.db.entity.VersionEntity;

public interface VersionDao {

    VersionEntity getByType(int type);

    void insert(VersionEntity entity);

    void deleteByType(int type);

    void clearAll();

}
