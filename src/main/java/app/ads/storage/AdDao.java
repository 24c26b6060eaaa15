/*
 * Room access contract for cached ad slots, implemented by AdDaoImpl.
 */
package app.ads.storage;

import java.util.List;

import app.ads.model.AdContent2;

public interface AdDao {
    List<AdContent2> loadAll();

    AdContent2 loadAd(long adId);

    void insertAll(List<AdContent2> list);

    void clear();
}
