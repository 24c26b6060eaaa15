/*
 * Captures the generic type ArrayList<CommonModel> as a Gson TypeToken.
 */
package app.db.converter;

import com.google.gson.reflect.TypeToken;
import com.obleza.db.entity.CommonModel;

import java.util.ArrayList;

public final class CommonModelListType extends TypeToken<ArrayList<CommonModel>> {
}
