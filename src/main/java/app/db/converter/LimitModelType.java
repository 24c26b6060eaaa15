/*
 * Captures the single-object type LimitModel as a Gson TypeToken.
 */
package app.db.converter;

import com.google.gson.reflect.TypeToken;
import com.obleza.db.entity.LimitModel;

public final class LimitModelType extends TypeToken<LimitModel> {
}
