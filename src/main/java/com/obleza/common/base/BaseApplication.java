package com.obleza.common.base;

import app.adapter.AppLoadMoreView;
import com.chad.library.adapter.base.module.LoadMoreModuleConfig;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

import com.facebook.ads.AudienceNetworkAds;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.ads.MobileAds;
import com.obleza.adutils.utils.ReOpenAdTools;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.umeng.commonsdk.UMConfigure;

import app.ads.AdFactory;
import app.ads.AdsInitListener;
import app.analytics.AnalyticsContextHolder;
import app.db.AppContextHolder;
import app.net.CacheControlInterceptor;
import app.net.CommonHeadersInterceptor;
import app.net.RetrofitClient;
import app.util2.LogFilter;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * The application class (declared in AndroidManifest.xml). It keeps the application for the
 * static look-ups that the whole app makes and fills the holders that the other parts read.
 */
public class BaseApplication extends Application {
    public static Application appInstance;
    public static Application instance;

    public static Context getAppContext() {
        return appInstance;
    }

    public static Context getContext() {
        return appInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;
        instance = this;
        AppContextHolder.context = this;
        AnalyticsContextHolder.context = this;
        try {
            RetrofitClient.channel = String.valueOf(getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.get("CHANNEL_VALUE"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.client = new OkHttpClient.Builder()
                .cache(new Cache(new File(getExternalCacheDir(), "http"), 10L * 1024 * 1024))
                .addInterceptor(new CommonHeadersInterceptor())
                .addInterceptor(new CacheControlInterceptor())
                .build();
        Logger.addLogAdapter(new LogFilter(this, PrettyFormatStrategy.newBuilder().build()));
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        // Ads: the application context the ad code reads, and the ad SDKs.
        AdFactory.appContext = this;
        MobileAds.initialize(this, AdsInitListener.instance);
        AudienceNetworkAds.initialize(this);
        // The open ad shown again when the app comes back to the foreground (com.obleza.main screens).
        ReOpenAdTools.INSTANCE.initLauncher("com.obleza.main.SplashActivity");
        // FirebaseUI builds its sign-in intent with the application context.
        AuthUI.setApplicationContext(this);
        LoadMoreModuleConfig.setDefLoadMoreView(new AppLoadMoreView());
        // The download screens' offline state.
        com.obleza.main.model.NetConnectEvent.watch(this);
    }
}
