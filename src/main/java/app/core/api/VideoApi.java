/*
 * Declares the video endpoints as RxJava Retrofit calls: one fetches an album's detail by video
 * id, platform and channel, the other POSTs a VideoVersionRequest and returns a VideoVersionModel.
 */
package app.core.api;

import com.obleza.db.entity.VideoDetailModel;
import com.obleza.main.model.VideoVersionModel;
import com.obleza.main.model.VideoVersionRequest;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface VideoApi {
    @GET("album_detial/v2/{videoId}/")
    Observable<VideoDetailModel> getVideoDetail(@Path("videoId") long videoId,
                                       @Query("platform") String platform,
                                       @Query("channel") String channel);

    /**
     * These headers mark both the request body and the expected reply as JSON.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("doUpdateVodVersion.do")
    Observable<VideoVersionModel> updateVideoVersion(@Body VideoVersionRequest params);
}
