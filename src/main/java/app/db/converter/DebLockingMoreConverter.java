/*
 * Serializes a DebLockingMoreEntity list to JSON with Gson, and returns null instead of JSON when
 * the list is null or empty.
 */
package app.db.converter;

import com.google.gson.Gson;
import com.obleza.db.entity.DebLockingMoreEntity;

import java.util.List;

public final class DebLockingMoreConverter {

    public final String toJson(List<DebLockingMoreEntity> data) {
        boolean empty;
        if (data != null) {
            empty = data.isEmpty();
        } else {
            empty = true;
        }
        return empty ? null : new Gson().toJson(data);
    }
}
