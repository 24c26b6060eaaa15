/*
 * Declares an RxJava Retrofit call that fetches an UnlockMoreModel for a nav version, platform and
 * channel, cacheable for up to 604800 seconds, seven days.
 */
package app.core.api;

import com.obleza.db.entity.UnlockMoreModel;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface UnlockApi {

    @Headers("Cache-Control:max-age=604800")
    @GET("doUnlockNav.do")
    Observable<UnlockMoreModel> getUnlockNav(@Query("navVersion") String navVersion,
                                    @Query("platform") String platform,
                                    @Query("channel") String channel);

}
