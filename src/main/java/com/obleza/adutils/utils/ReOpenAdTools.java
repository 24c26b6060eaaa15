/*
 * Shows an ad when the app comes back to the foreground and preloads the next one when it goes to
 * the background. initLauncher records the launcher's package and, once an ad config is known,
 * registers the single INSTANCE for process lifecycle events and activity callbacks. If no config
 * is known yet, it is first fetched on an IO thread and delivered on the main thread through
 * AdLoadedCallback. onActivityStarted keeps a weak reference to the latest started activity from
 * that package. The lifecycle hooks use that activity and the config's adId to choose between
 * AdSlotZero and AdSlotNine. All state is static and shared.
 */
package com.obleza.adutils.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.lang.ref.WeakReference;

import app.ads.AdFactory;
import app.ads.base.AdController;
import app.ad.plan.AdConfigCallback;
import app.ad.plan.AdSlotNine;
import app.ad.plan.AdSlotZero;
import app.ad.plan.FetchCachedAdFunction;
import app.ad.plan.ReopenAdListener;
import app.ads.model.AdContent2;
import app.ads.model.AdvertiserInfo;
import app.ads.ui.ErrorConsumer;
import app.ads.ui.NextConsumer;
import app.ads.ui.NoopErrorHandler;
import app.ads.ui.SafeEmitter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.collections.CollectionsKt;

public final class ReOpenAdTools implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public static Object lock;
    public static String launcherPackageName;
    public static AdContent2 adConfig;
    public static String launcherClassName;
    /**
     * Weak, so a remembered activity can still be garbage-collected after it is destroyed; get()
     * may then return null.
     */
    public static WeakReference<Activity> launcherActivityRef;
    public static final ReOpenAdTools INSTANCE = new ReOpenAdTools();

    private ReOpenAdTools() {
        /* do nothing */
    }

    public final void initLauncher(String launcherClassName) {

        Log.d("wbAd", "reopen -> init...");
        ReOpenAdTools.launcherClassName = launcherClassName;
        // Example: "a.b.MainActivity" gives the package "a.b", the text before the last dot.
        if (!TextUtils.isEmpty(launcherClassName)) {
            int dot = 0;
            if (launcherClassName != null) {
                dot = launcherClassName.lastIndexOf(".");
            }
            if (launcherClassName != null) {
                launcherPackageName = String.valueOf(launcherClassName.subSequence(0, dot));
            }
        }

        if (adConfig == null) {
            // Fetch the ad config; the lifecycle observers are registered once it arrives
            FetchCachedAdFunction fetch = FetchCachedAdFunction.INSTANCE;
            AdConfigCallback success = new AdConfigCallback(AdLoadedCallback.INSTANCE);
            NoopErrorHandler fail = NoopErrorHandler.INSTANCE;
            // The fetch is emitted on an IO thread and the result reaches AdConfigCallback on the
            // main thread; errors go to NoopErrorHandler, and in that case nothing here registers
            // the observers.
            Observable.create(new SafeEmitter<>(fetch, fail))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NextConsumer(success), new ErrorConsumer(fail));
        } else {
            // The config is already known, so registration happens straight away.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
            Application appContext = AdFactory.appContext;
            appContext.registerActivityLifecycleCallbacks(this);
        }
    }

    public final boolean isActivityInvalid(Activity activity) {
        // A null, destroyed or finishing activity cannot host an ad, so callers skip it.
        return activity == null || activity.isDestroyed() || activity.isFinishing();
    }

    public final boolean isOpenAdReady() {
        boolean isOpenAd = false;
        // True only for adId 1100000000 whose first adInfo entry has advertiser 1; an empty adInfo
        // list makes firstOrNull return null, so the result is false.
        if (adConfig != null
                && adConfig.adId == 1100000000L
                && adConfig.adInfo != null) {
            AdvertiserInfo ad = CollectionsKt.firstOrNull(adConfig.adInfo);
            if (ad != null && ad.advertiser == 1) {
                isOpenAd = true;
            }
        }
        return isOpenAd;
    }

    public final void showAdIfAvailable(Activity activity) {

        // Nothing is shown unless the config has at least one adInfo entry.
        if (adConfig == null || adConfig.adInfo == null || adConfig.adInfo.isEmpty()) {
            return;
        }
        // If no activity is passed in, fall back to the saved launcher activity.
        if (activity == null) {
            activity = launcherActivityRef != null ?
                    launcherActivityRef.get() : null;
        }
        if (isActivityInvalid(activity)) {
            Log.d("wbAd", "reopen...activity not active");
            return;
        }
        Log.d("wbAd", "reopen...showAdIfAvailable...");
        if (adConfig != null
                && adConfig.adId == 1100000009) {
            AdController adLoader = AdSlotNine.INSTANCE.adLoader;
            if (adLoader != null) {
                adLoader.checkActivityAlive(activity);
            }
        } else if (isOpenAdReady()) {
            Log.e("wbAd", "reopen...\u52a0\u8f7d\u5f00\u5e73...");
            AdController adLoader = AdSlotZero.INSTANCE.adLoader;
            if (adLoader != null) {
                adLoader.checkActivityAlive(activity);
            }
        }
    }

    /**
     * Called when the app process moves to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onAppForeground() {
        Log.d("wbAd", "reopen -> onAppForeground...");
        // Passing null makes showAdIfAvailable fall back to the remembered launcher activity.
        showAdIfAvailable(null /*activity*/);
    }

    /**
     * Called when the app process moves to the background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onAppBackground() {
        Log.d("wbAd", "reopen -> onAppBackground...");
        // 拉取广告
        Log.d("wbAd", "reopen fetchAd...");
        // Loading is skipped only when the remembered activity is gone and the config is not an
        // open-ad config. Example: with adId 1100000000 and advertiser 1, AdSlotZero.loadAd still
        // runs even though the activity is null.
        Activity launcherActivity = launcherActivityRef != null ? launcherActivityRef.get() : null;
        if (isActivityInvalid(launcherActivity) && !isOpenAdReady()) {
            Log.d("wbAd", "reopen fetchAd..." + (launcherActivity == null));
        } else {
            Log.d("wbAd", "reopen \u52a0\u8f7d\u4e00\u4e2a\u65b0\u5e7f\u544a");
            ReopenAdListener listener = new ReopenAdListener();
            // The open-ad check decides between the slots; any other config, including adId
            // 1100000009, is loaded through AdSlotNine.
            if (isOpenAdReady()) {
                AdSlotZero.INSTANCE.loadAd(launcherActivity, listener);
            } else {
                AdSlotNine.INSTANCE.loadAd(launcherActivity, listener);
            }
        }
    }

    /**
     * Called when the app process is destroyed; unregisters and releases the ad slots.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onAppDestroy() {
        Log.d("wbAd", "reopen -> onAppDestroy...");
        try {
            // Removal and release share one try block, so an exception in any step is printed and
            // the remaining steps are skipped.
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
            Application appContext = AdFactory.appContext;
            appContext.unregisterActivityLifecycleCallbacks(this);
            if (launcherActivityRef != null) {
                launcherActivityRef.clear();
            }
            AdSlotZero.INSTANCE.reset(true);
            AdSlotNine.INSTANCE.reset(true);
        } catch (Exception ePx) {
            ePx.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * Remembers the latest started activity that belongs to the launcher's package.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        Log.d("activity", "Started..." + activity.getClass().getName());

        // Nothing is remembered until initLauncher has set a package. Example: with package a.b,
        // activity a.b.ui.Detail is stored but x.y.Other is not. The previous reference is cleared
        // and replaced, so only the latest matching started activity is kept.
        if (!TextUtils.isEmpty(launcherPackageName)) {
            String activityClassName = activity.getClass().getName();
            if (launcherPackageName != null && activityClassName.startsWith(launcherPackageName)) {
                if (launcherActivityRef != null) {
                    launcherActivityRef.clear();
                }
                launcherActivityRef = new WeakReference<Activity>(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
