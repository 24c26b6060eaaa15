package app.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import kotlin.jvm.internal.Intrinsics;
import w.p.c.i;

public final class RetrofitInitializer extends i implements w.p.b.a<Retrofit> {
    public static final RetrofitInitializer instance = new RetrofitInitializer();

    @Override public Object invoke() {
        Intrinsics.checkNotNull(RetrofitClient.client);
        return new Retrofit.Builder().baseUrl(
            "http://api.example/").client(RetrofitClient.client).addConverterFactory(
            GsonConverterFactory.create()).addCallAdapterFactory(
            RxJava2CallAdapterFactory.create()).build();
    }

    public RetrofitInitializer() {
        super(0);
    }
}
