/*
 * Declares two RxJava Retrofit endpoints that both yield a FeedbackInfoResponse: a list query
 * built from caller-supplied parameters and a per-device info query.
 */
package app.core.api;

import com.obleza.main.model.FeedbackInfoResponse;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;

public interface FeedbackApi {
    /**
     * Every map entry becomes one query parameter, so the caller decides the whole query string.
     */
    @GET("/feedbacks/")
    Observable<FeedbackInfoResponse> getFeedbacks(@QueryMap Map<String, String> params);

    @GET("/feedbackInfo")
    Observable<FeedbackInfoResponse> getFeedbackInfo(@Query("device_id") String deviceId,
                                            @Query("platform") String platformStr,
                                            @Query("random") long random,
                                            @Query("channel") String channel);
}
