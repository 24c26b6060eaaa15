/*
 * Serializes a Genre list to JSON with Gson, and returns null instead of JSON when the list is
 * null or empty.
 */
package app.db.converter;

import com.google.gson.Gson;
import com.obleza.db.entity.Genre;

import java.util.ArrayList;

public final class GenreConverter {

    public final String toJson(ArrayList<Genre> data) {
        boolean empty;
        if (data != null) {
            empty = data.isEmpty();
        } else {
            empty = true;
        }
        return empty ? null : new Gson().toJson(data);
    }
}
