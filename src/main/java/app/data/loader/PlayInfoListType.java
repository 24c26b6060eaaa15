/*
 * Captures the generic type ArrayList of PlayInfoResponse for Gson deserialization.
 */
package app.data.loader;

import com.obleza.db.entity.PlayInfoResponse;

import java.util.ArrayList;

public final class PlayInfoListType extends com.google.gson.reflect.TypeToken<ArrayList<PlayInfoResponse>> {
}
