/*
 * Declares an RxJava Retrofit call that fetches the ad configuration as a NewAdEntity for a
 * version, platform and channel; AdLoadAction is its caller.
 */
package app.core.api;

import com.obleza.db.entity.NewAdEntity;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface NewAdApi {
    @GET("doGetNewAd/{version}.do")
    Observable<NewAdEntity> getNewAd(@Path("version") String version, @Query("platform") String platform, @Query("channel") String channel);
}
