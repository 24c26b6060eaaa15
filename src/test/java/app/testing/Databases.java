package app.testing;

import com.obleza.adutils.db.AdRoomUtils;
import com.obleza.db.RoomDatabaseUtils;

import java.util.ArrayList;
import java.util.Collections;

import app.ads.model.AdContent2;
import app.ads.model.AdvertiserInfo;

/** Steps on the app's two Room databases shared by the tests. */
public final class Databases {
    /** Closes both databases, so that the next test opens them again. */
    public static void closeAll() {
        if (RoomDatabaseUtils.instance != null) RoomDatabaseUtils.instance.close();
        RoomDatabaseUtils.instance = null;
        if (AdRoomUtils.instance != null) AdRoomUtils.instance.close();
        AdRoomUtils.instance = null;
    }

    /** Stores one advertiser's config for the slot in Ads.db, as the splash's config fetch does. */
    public static void configureAd(long slot, int advertiser, int adType) {
        AdvertiserInfo info = new AdvertiserInfo();
        info.adId = slot;
        info.advertiser = advertiser;
        info.adType = adType;
        info.adPosition = "unit-" + slot;
        AdContent2 config = new AdContent2();
        config.adId = slot;
        config.adInfo = new ArrayList<>(Collections.singletonList(info));
        AdRoomUtils.companion.getInstance().adDao().insertAll(Collections.singletonList(config));
    }
}
