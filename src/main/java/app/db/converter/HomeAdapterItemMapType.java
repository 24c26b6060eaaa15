/*
 * Captures a map from Integer keys to HomeAdapterItem lists as a Gson TypeToken, so Gson reads
 * JSON keys as integers.
 */
package app.db.converter;

import com.google.gson.reflect.TypeToken;
import com.obleza.db.entity.HomeAdapterItem;

import java.util.List;
import java.util.Map;

public final class HomeAdapterItemMapType extends TypeToken<Map<Integer, ? extends List<? extends HomeAdapterItem>>> {
}
