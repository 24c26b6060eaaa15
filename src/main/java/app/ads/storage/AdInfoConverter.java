/*
 * Turns the JSON stored in the adInfo column back into an AdvertiserInfo list for AdDaoImpl's
 * reads.
 */
package app.ads.storage;

import com.google.gson.Gson;

import android.text.TextUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.ads.model.AdvertiserInfo;


public final class AdInfoConverter {
    public AdInfoConverter() {
    }

    public final ArrayList<AdvertiserInfo> toAdInfoList(String value) {
        // Null and empty text both give null.
        if (TextUtils.isEmpty(value)) {
            return null;
        } else {
            Type type = new AdInfoListType().getType();
            return (ArrayList) new Gson().fromJson(value, type);
        }
    }

}
