/*
 * Declares an RxJava Retrofit call for a video's related recommendations, whose responses may be
 * cached for up to 604800 seconds, seven days.
 */
package app.core.api;

import com.obleza.db.entity.VideoRecommendModel;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import io.reactivex.Observable;

public interface RelatedVideoApi {
    @GET("mobile/related/{videoId}")
    @Headers("Cache-Control:max-age=604800")
    Observable<VideoRecommendModel> getRelatedVideos(@Path("videoId") long videoId);
}
