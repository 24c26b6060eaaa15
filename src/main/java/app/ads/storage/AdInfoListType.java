/*
 * Keeps ArrayList<AdvertiserInfo> type information so Gson builds AdvertiserInfo elements, not
 * maps.
 */
package app.ads.storage;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.ads.model.AdvertiserInfo;

public final class AdInfoListType extends TypeToken<ArrayList<AdvertiserInfo>> {
    public AdInfoListType() {
        super();
    }
}
