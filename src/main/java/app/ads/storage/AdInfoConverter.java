package app.ads.storage;

import android.text.TextUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.ads.model.AdvertiserInfo;

import n.g.e.i;

public final class AdInfoConverter {
    public AdInfoConverter() {
    }

    public final ArrayList<AdvertiserInfo> toAdInfoList(String value) {
        // Null or empty input gives null rather than an empty list, which matches how empty lists
        // are stored.
        if (TextUtils.isEmpty(value)) {
            return null;
        } else {
            Type type = new AdInfoListType().b;
            return (ArrayList) new i().c(value, type);
        }
    }

}
