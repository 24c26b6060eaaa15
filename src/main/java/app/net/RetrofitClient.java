package app.net;

import app.ui.listener.CoroutineHelper;

import retrofit2.Retrofit;

import kotlin.jvm.internal.Intrinsics;

import x.e0;

public final class RetrofitClient {
    public static final RetrofitClient instance = new RetrofitClient();
    public static int apiVersion = 1;
    public static String channel = "unknown";
    public static final w.c retrofit = CoroutineHelper.lazy(RetrofitInitializer.instance);
    public static e0 client;

    public final <T> T createService(Class<T> service) {
        Intrinsics.checkNotNullParameter(service, "service");
        return ((Retrofit) retrofit.getValue()).create(service);
    }

}
