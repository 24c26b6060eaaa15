/*
 * Captures the generic type ArrayList<HomeAdapterItem> as a Gson TypeToken.
 */
package app.db.converter;

import com.google.gson.reflect.TypeToken;
import com.obleza.db.entity.HomeAdapterItem;

import java.util.ArrayList;

public final class HomeAdapterItemListType extends TypeToken<ArrayList<HomeAdapterItem>> {
}
