/*
 * Retrofit endpoints that return the raw response text as Observables, one for an absolute URL and
 * one for get_video_info by video id.
 */
package com.obleza.main.tube;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import io.reactivex.Observable;

public interface YoutubeParseApi {

    @GET
    Observable<String> getParseByUrl(@Url String url);

    @GET("get_video_info?hl=en&el=embedded")
    Observable<String> getParse(@Query("video_id") String videoId);
}
