/*
 * Declares the search endpoints as RxJava Retrofit calls: paged keyword search, search by a full
 * URL and the hot-search list. The two search calls allow caching for up to 604800 seconds.
 */
package app.core.api;

import com.obleza.db.entity.HotSearchModel;
import com.obleza.main.model.SearchResultResponse;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

import io.reactivex.Observable;

public interface SearchApi {

    @GET("mobile/search_page/")
    @Headers("Cache-Control:max-age=604800")
    Observable<SearchResultResponse> searchPage(@Query("keyword") String keyword,
                                       @Query("genre_id") int genre_id,
                                       @Query("page") int page,
                                       @Query("page_size") int page_size);

    @GET
    @Headers("Cache-Control:max-age=604800")
    Observable<SearchResultResponse> searchByUrl(@Url String url);

    @GET("/hots/")
    Observable<HotSearchModel> getHotSearch();
}
