package com.obleza.common.base;

import android.app.Application;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.umeng.commonsdk.UMConfigure;

import app.analytics.AnalyticsContextHolder;
import app.db.AppContextHolder;
import app.util2.LogFilter;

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
        Logger.addLogAdapter(new LogFilter(this, PrettyFormatStrategy.newBuilder().build()));
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
