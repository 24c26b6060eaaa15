package app.ads.storage;

import java.util.ArrayList;

import app.ads.model.AdvertiserInfo;

/**
 * Its b field is the Type that AdInfoConverter passes when reading adInfo.
 */
public final class AdInfoListType extends n.g.e.y.a<ArrayList<AdvertiserInfo>> {
    public AdInfoListType() {
        super();
    }
}
