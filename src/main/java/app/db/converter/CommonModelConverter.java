/*
 * Converts CommonModel lists to and from JSON with Gson. toJson returns null for a null or empty
 * list, and fromJson returns null for null or empty text.
 */
package app.db.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obleza.db.entity.CommonModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class CommonModelConverter {

    public final String toJson(ArrayList<CommonModel> data) {
        boolean empty;
        if (data != null) {
            empty = data.isEmpty();
        } else {
            empty = true;
        }
        return empty ? null : new Gson().toJson(data);
    }

    public final ArrayList<CommonModel> fromJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            // The TypeToken subclass keeps the element type, so Gson builds CommonModel objects
            // instead of generic maps.
            Type type = new CommonModelListType().getType();
            return (ArrayList) new Gson().fromJson(json, type);
        } else {
            return null;
        }
    }
}
