/*
 * Serializes a PlayInfoResponse list to JSON with Gson, and returns null when the list is null or
 * empty.
 */
package app.db.converter;

import com.google.gson.Gson;
import com.obleza.db.entity.PlayInfoResponse;

import java.util.ArrayList;

public final class PlayInfoConverter {

    public final String toJson(ArrayList<PlayInfoResponse> data) {
        return data != null && !data.isEmpty() ? new Gson().toJson(data) : (String) null;
    }
}
