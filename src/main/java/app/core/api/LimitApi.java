/*
 * Declares a Kotlin suspend Retrofit call that fetches a LimitModelV2 from mobile/limit.do,
 * sending mv and lv as query parameters.
 */
package app.core.api;

import com.obleza.db.entity.LimitModelV2;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LimitApi {
    @GET("mobile/limit.do")
    Object getLimit(@Query("mv") int mv,
                    @Query("lv") int lv,
                    Continuation<? super LimitModelV2> continuation);
}
