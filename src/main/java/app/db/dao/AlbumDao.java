/*
 * Declares album table access by integer id: lookup, insert, delete and clear-all.
 */
package app.db.dao;

import com.obleza.db.entity.AlbumModel;

public interface AlbumDao {

    AlbumModel getById(int id);

    void insert(AlbumModel entity);

    void deleteById(int id);

    void clearAll();

}
