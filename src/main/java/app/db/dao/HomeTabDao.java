/*
 * Declares storing, clearing, per-page deletion and version-and-page lookup of cached home tab
 * pages.
 */
package app.db.dao;

import com.obleza.db.entity.HomeTabAdapterModel;

public interface HomeTabDao {
    public void insert(HomeTabAdapterModel HomeTabAdapterModel);
    public void clear();
    public void deleteByPage(int page);
    public HomeTabAdapterModel getByVersionAndPage(int page, long version);
}
