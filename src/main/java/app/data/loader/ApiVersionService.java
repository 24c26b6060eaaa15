/*
 * Declares a Retrofit call that posts the request body as JSON to doApiVersion.do and delivers the
 * parsed ApiVersionModel through an RxJava Observable.
 */
package app.data.loader;

import com.obleza.main.model.ApiVersionModel;
import com.obleza.main.model.ApiVersionRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiVersionService {
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("doApiVersion.do")
    Observable<ApiVersionModel> checkApiVersion(@Body ApiVersionRequest apiVersionRequest);
}
