/*
 * Captures the generic type ArrayList<PlayInfoResponse> as a Gson TypeToken.
 */
package app.db.converter;

import com.google.gson.reflect.TypeToken;
import com.obleza.db.entity.PlayInfoResponse;

import java.util.ArrayList;

public final class PlayInfoResponseListType extends TypeToken<ArrayList<PlayInfoResponse>> {
}
