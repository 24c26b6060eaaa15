/*
 * Builds the shared Retrofit from the api_base_url string resource, the OkHttpClient in
 * RetrofitClient.client, a Gson converter and RxJava 2 call adapters.
 */
package app.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.cntvall.mvideo.R;
import com.obleza.common.base.BaseApplication;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RetrofitInitializer extends Lambda<Retrofit> implements Function0<Retrofit> {
    public static final RetrofitInitializer instance = new RetrofitInitializer();

    @Override public Retrofit invoke() {
        // Throws if client is still null, so Retrofit is not built without it.
        Intrinsics.checkNotNull(RetrofitClient.client);
        return new Retrofit.Builder().baseUrl(
            BaseApplication.getAppContext().getString(R.string.api_base_url)).client(RetrofitClient.client).addConverterFactory(
            GsonConverterFactory.create()).addCallAdapterFactory(
            RxJava2CallAdapterFactory.create()).build();
    }

    public RetrofitInitializer() {
        // 0 is the arity of this no-argument function.
        super(0);
    }
}
