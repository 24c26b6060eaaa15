/*
 * Declares the home-screen Retrofit endpoints: the home feed, paged home tabs and an upgrade
 * check. Methods taking a Continuation are Kotlin suspend calls, while getUpgrade returns an
 * RxJava Observable for the same /upgrade/ path.
 */
package app.core.api;

import com.obleza.db.entity.HomeModel;
import com.obleza.main.model.HomeTabModel;
import com.obleza.main.model.UpgradeResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface HomeApi {
    /**
     * format=json is fixed in the relative path; the other query values are appended after it.
     */
    @GET("home/?format=json")
    Object getHome(
            @Query("platform") String plt,
            @Query("aoe") String aoestr,
            @Query("channel") String channel,
            Continuation<? super HomeModel> continuation
    );

    /**
     * Shares its path with getUpgradeAsync but also sends a format parameter and is consumed as an
     * Observable.
     */
    @GET("/upgrade/")
    Observable<UpgradeResponse> getUpgrade(@Query("format") String format,
                                  @Query("platform") String platformStr,
                                  @Query("channel") String channel);

    @GET("/upgrade/")
    Object getUpgradeAsync(@Query("platform") String platformStr,
                           @Query("channel") String channel,
                           Continuation<? super UpgradeResponse> continuation);

    @GET("/mobile/index/{page}.do")
    Object getHomeTab(@Path("page") int page, @Query("version") long version, Continuation<? super HomeTabModel> continuation);
}
