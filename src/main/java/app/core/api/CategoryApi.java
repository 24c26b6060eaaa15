/*
 * Declares two RxJava Retrofit endpoints for category browsing: one loads a genre's category
 * filters, the other pages through its albums. Both ask for responses to be cached for up to 14400
 * seconds, four hours.
 */
package app.core.api;

import com.obleza.main.model.CategorySearch;
import com.obleza.main.model.CategorySearchResultModel;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface CategoryApi {
    @GET("/index/category/{genre_id}/")
    @Headers("Cache-Control:max-age=14400")
    Observable<CategorySearch> getCategory(@Path("genre_id") int genreId,
                                  @Query("platform") String platform,
                                  @Query("channel") String channel);

    /**
     * The page size is fixed at 24 in the path; feature, year and page are appended after it as
     * further query parameters.
     */
    @GET("mobile/albums_page/{genre_id}?page_size=24")
    @Headers("Cache-Control:max-age=14400")
    Observable<CategorySearchResultModel> getCategoryAlbums(@Path("genre_id") int genreId,
                                                   @Query("feature") int feature,
                                                   @Query("year") int year,
                                                   @Query("page") int page);
}
