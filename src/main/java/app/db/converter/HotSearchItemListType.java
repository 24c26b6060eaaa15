/*
 * Captures the generic type ArrayList<HotSearchItem> as a Gson TypeToken.
 */
package app.db.converter;

import com.google.gson.reflect.TypeToken;
import com.obleza.db.entity.HotSearchItem;

import java.util.ArrayList;

public final class HotSearchItemListType extends TypeToken<ArrayList<HotSearchItem>> {
}
