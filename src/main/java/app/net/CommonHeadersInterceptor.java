/*
 * Adds version, channel and platform headers to every outgoing request. version and channel are
 * read from RetrofitClient's static fields at request time, so later changes to those fields reach
 * later requests.
 */
package app.net;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 *  请求头添加 version，channel，platform的拦截器
 */
public final class CommonHeadersInterceptor implements Interceptor {

    @Override public final Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");

        Request request = chain.request();
        Objects.requireNonNull(request);
        // addHeader appends, so a request that already has one of these names carries two values
        // for it.
        Request newRequest = request.newBuilder()
                .addHeader("version", String.valueOf(RetrofitClient.apiVersion))
                .addHeader("channel", RetrofitClient.channel)
                .addHeader("platform", "mobile-android")
                .build();
        return chain.proceed(newRequest);
    }
}
