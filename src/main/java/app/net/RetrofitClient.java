/*
 * Holds the single Retrofit instance and the header values the interceptors read. client must be
 * set before the first createService call, because that call builds Retrofit from it.
 */
package app.net;

import retrofit2.Retrofit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

public final class RetrofitClient {
    public static final RetrofitClient instance = new RetrofitClient();
    public static int apiVersion = 1;
    public static String channel = "unknown";
    /**
     * Built once, on the first getValue. Later changes to client do not affect it.
     */
    public static final Lazy<Retrofit> retrofit = LazyKt.lazy(RetrofitInitializer.instance);
    public static OkHttpClient client;

    public static <T> T createService(Class<T> service) {
        Intrinsics.checkNotNullParameter(service, "service");
        return retrofit.getValue().create(service);
    }

}
