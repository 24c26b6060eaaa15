/*
 * Declares a Retrofit endpoint that fetches an AlbumModel by album id and version; the trailing
 * Continuation parameter makes it a Kotlin suspend call.
 */
package app.core.api;

import com.obleza.db.entity.AlbumModel;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AlbumApi {
    @GET(" /mobile/viewAll/{id}.do")
    Object getAlbum(@Path("id") int albumId,
                               @Query("version") int version,
                               Continuation<? super AlbumModel> continuation);
}
