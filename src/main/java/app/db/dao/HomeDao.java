/*
 * Declares reading, inserting, updating and clearing the stored home model.
 */
package app.db.dao;

import com.obleza.db.entity.HomeModel;

public interface HomeDao {
    HomeModel get();

    void insert(HomeModel homeModel);

    int update(HomeModel homeModel);

    void clear();
}
