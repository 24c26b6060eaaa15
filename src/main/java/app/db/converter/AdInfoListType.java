/*
 * Captures the generic type ArrayList<AdInfo> as a Gson TypeToken.
 */
package app.db.converter;

import com.google.gson.reflect.TypeToken;
import com.obleza.db.entity.AdInfo;

import java.util.ArrayList;

public final class AdInfoListType extends TypeToken<ArrayList<AdInfo>> {
}
