/*
 * Serves a request that carries Cache-Control from the local HTTP cache while the request's
 * max-age lasts, and otherwise sends the original request on. A cache-only attempt is made first,
 * then the cached copy's received time is checked. On a miss, a stale copy or a non-200 result,
 * that response is closed before retrying.
 */
package app.net;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class CacheControlInterceptor implements Interceptor {

    @Override public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");

        Request request = chain.request();
        CacheControl requestCacheControl = request.cacheControl();
        // A request without Cache-Control directives renders as an empty string and passes through
        // untouched.
        if (TextUtils.isEmpty(requestCacheControl.toString())) {
            return chain.proceed(request);
        }
        // FORCE_CACHE makes OkHttp answer from the cache only. When nothing is cached, OkHttp
        // returns 504, which falls to the else branch.
        Request cacheRequest = request.newBuilder()
                .removeHeader("Pragma")
                .cacheControl(CacheControl.FORCE_CACHE)
                .build();
        Response response = chain.proceed(cacheRequest);
        int code = response.code();
        if (code == 200) {
            // Keep the response only while it is younger than the request's max-age, else send the original request again
            long responseReceivedTimeMs = response.receivedResponseAtMillis();
            // Example: max-age=60 and a response received at 1,000,000 ms give 1,060,000. At
            // 1,030,000 the difference is negative, so the cached copy is returned. With no
            // max-age, maxAgeSeconds() is -1, so the copy is refetched.
            long minReceivedToNowMs = responseReceivedTimeMs + TimeUnit.SECONDS.toMillis((long) requestCacheControl.maxAgeSeconds());
            long currentTimeInMs = System.currentTimeMillis();
            if (currentTimeInMs - minReceivedToNowMs < 0) {
                return response;
            } else {
                response.close();
                return chain.proceed(request);
            }
        } else {
            response.close();
            return chain.proceed(request);
        }
    }
}
