/*
 * Captures the generic type ArrayList<ApiInfoRequest> as a Gson TypeToken.
 */
package app.db.converter;

import com.google.gson.reflect.TypeToken;
import com.obleza.db.entity.ApiInfoRequest;

import java.util.ArrayList;

public final class ApiInfoRequestListType extends TypeToken<ArrayList<ApiInfoRequest>> {
}
