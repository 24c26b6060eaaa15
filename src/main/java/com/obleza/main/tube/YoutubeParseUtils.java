/*
 * Fetches video info for a video id and hands a parsed response to a LoginCallback. parseTubeVideo
 * builds a Retrofit client on the shared OkHttpClient and requests get_video_info on an IO thread.
 * On the main thread it URL-decodes the body, cuts out the player_response JSON and parses it.
 * Only a playable response that still has MP4 formats after filtering reaches onSuccess, with
 * those formats sorted tallest first; every other outcome, including network failures, goes to
 * onError.
 */
package com.obleza.main.tube;

import android.text.TextUtils;

import app.net.RetrofitClient;
import app.net.callback.LoginCallback;
import app.logging.core.impl.AppLogger;

import com.cntvall.mvideo.R;
import com.obleza.common.base.BaseApplication;
import com.obleza.main.model.SimpleYoutubeResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.collections.CollectionsKt;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class YoutubeParseUtils {

    /**
     * Single shared instance; the class keeps no state between calls.
     */
    public static final YoutubeParseUtils INSTANCE = new YoutubeParseUtils();
    private YoutubeParseUtils() {
    }

    public final void parseTubeVideo(String videoId, final LoginCallback callback) {
        Class<YoutubeParseApi> cls = YoutubeParseApi.class;
        // The base URL is read from a string resource on each call, and a new Retrofit instance is
        // built every time.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(BaseApplication.getAppContext().getString(R.string.parse_api_base_url));
        OkHttpClient client = RetrofitClient.client;
        // The scalars converter delivers the body as a plain String, and the RxJava2 adapter lets
        // the interface return an Observable.
        YoutubeParseApi parseApi = builder.client(client).addConverterFactory(ScalarsConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(cls);
        Observable<String> parse = parseApi.getParse(videoId);
        // The request runs on the IO scheduler and both consumers run on the main thread, so every
        // callback method is invoked on the main thread.
        Disposable subscribe = parse
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public final void accept(String str) throws UnsupportedEncodingException {
                        String html = str;

                        // The body is form-encoded key=value pairs; decoding turns escapes such as
                        // %7B back into { so the JSON can be found by plain text search.
                        String json = URLDecoder.decode(html, "utf-8");
                        // cut the player_response JSON object out of the decoded response
                        int pos = json != null ? json.indexOf("player_response={") : 0;
                        int pos2 = json != null ? json.indexOf("}}&", pos) : 0;
                        if (pos2 < 0) {
                            // Setting pos2 to the length minus 2 makes pos2+2 equal the length, so
                            // the cut runs to the very end of the text.
                            pos2 = json.length() - 2;
                        }
                        // pos+16 skips "player_response=" and starts at "{". pos2+2 keeps "}}" but
                        // drops "&". For "a=1&player_response={"x":{}}&b=2", pos is 4 and pos2 is
                        // 26, so 20..28 gives {"x":{}}. The object ends at the first "}}&" after
                        // pos, or at the end of the body when it is the last field.
                        json = json.subSequence(pos+16, pos2+2).toString();
                        // An empty cut is reported as an error before any parsing is attempted.
                        if(TextUtils.isEmpty(json)){
                           callback.onError(new NullPointerException("response is null"));
                        }else {
                            final SimpleYoutubeResponse res = SimpleYoutubeResponse.parseResponse(json);
                            SimpleYoutubeResponse.PlayabilityStatus playStatus = res.playabilityStatus;
                            // A response without a status cannot be judged, so it goes straight to
                            // onError.
                            if(playStatus != null && playStatus.status != null) {
                                Object obj = "youtube -> "
                                    +"tube can play = "+res.playabilityStatus.status;
                                String s = obj.toString();
                                Object[] args = new Object[0];
                                AppLogger.log(6, null, s, args);
                                String status = res.playabilityStatus.status;
                                // Lowercasing makes the check case-insensitive, so both OK and ok
                                // count as playable.
                                String lowerCase = status.toLowerCase();

                                if("ok".equals(lowerCase)){
                                    if (res.streamingData != null && res.streamingData.formats != null) {
                                        // Removal goes through the iterator, so
                                        // res.streamingData.formats itself is filtered and
                                        // onSuccess later receives only formats whose mimeType
                                        // contains video/mp4; a video/webm entry, for example, is
                                        // dropped.
                                        Iterator<SimpleYoutubeResponse.StreamingDataResponse.FormatsResponse> it = res.streamingData.formats.iterator();
                                        while (it.hasNext()) {
                                            com.obleza.main.model.SimpleYoutubeResponse.StreamingDataResponse.FormatsResponse video = it.next();
                                            String mimeType = video.mimeType;
                                            if (!mimeType.contains("video/mp4")) {
                                                it.remove();
                                            }
                                        }

                                        List<SimpleYoutubeResponse.StreamingDataResponse.FormatsResponse> formats1 = res.streamingData.formats;

                                        // A list of zero or one formats is already ordered, so the
                                        // sort is skipped.
                                        if (formats1.size() > 1) {
                                            CollectionsKt.sortWith(formats1,
                                                new Comparator<SimpleYoutubeResponse.StreamingDataResponse.FormatsResponse>() {
                                                @Override   //降序
                                                public final int compare(com.obleza.main.model.SimpleYoutubeResponse.StreamingDataResponse.FormatsResponse left, com.obleza.main.model.SimpleYoutubeResponse.StreamingDataResponse.FormatsResponse right) {
                                                    // The arguments are swapped to sort by height
                                                    // descending: heights 360, 720, 480 become 720, 480,
                                                    // 360.
                                                    return Integer.compare(right.height, left.height);
                                                }
                                            });
                                        }

                                        // Checked again after filtering: if every format was
                                        // non-MP4, the list is now empty and this reports an error
                                        // instead of success.
                                        if (res.streamingData.formats == null || res.streamingData.formats.isEmpty()) {
                                            callback.onError(new NullPointerException("video list is null"));
                                        } else {
                                            callback.onSuccess(res);
                                        }
                                    } else {
                                        callback.onError(
                                            new NullPointerException(
                                                "streamingData or streamingData.formats is null"));
                                    }
                                }else {
                                    //youtube can not play video
                                    callback.onError(new NullPointerException(res.playabilityStatus.reason));
                                }
                            }else {
                                callback.onError(new NullPointerException("playabilityStatus or playabilityStatus.status is null"));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        // Network failures land here, and so do exceptions thrown in the success
                        // consumer above, such as a failed decode, because RxJava routes them to
                        // the error consumer; the throwable is passed unchanged to onError.
                        it.printStackTrace();
                        LoginCallback target = callback;
                        target.onError(it);
                    }
                });
    }


}
