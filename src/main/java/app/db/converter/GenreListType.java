/*
 * Captures the generic type ArrayList<Genre> as a Gson TypeToken.
 */
package app.db.converter;

import com.google.gson.reflect.TypeToken;
import com.obleza.db.entity.Genre;

import java.util.ArrayList;

public final class GenreListType extends TypeToken<ArrayList<Genre>> {
}
