/*
 * Base for presenters that observe an owner's lifecycle and run RxJava requests, so that pending
 * requests are cancelled when the owner is destroyed. request subscribes on the io scheduler and
 * delivers on the main thread through ResultConsumer and ErrorConsumer, then registers the
 * subscription with addDisposable. checkVersion builds a version request from two inputs: the
 * locally stored version for a type and the manifest channel. It hands one holder of the local
 * VersionEntity to both of its handlers, which report through one callback. onCreate and onDestroy
 * only run once the presenter is added as an observer of the owner's lifecycle.
 */
package com.obleza.main.present;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.cntvall.mvideo.R;
import com.obleza.common.base.BaseApplication;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.VersionEntity;
import com.obleza.main.model.ApiVersionRequest;

import app.data.loader.ApiVersionService;
import app.net.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.logging.core.impl.AppLogger;

/**
 * Keeps one CompositeDisposable, created on demand. onDestroy disposes it, sets destroyed and removes this
 * presenter as an observer of the owner.
 */
public abstract class BasePresenter implements DefaultLifecycleObserver {
    /**
     * Replaced by a new composite whenever the current one is disposed, so requests made after
     * onDestroy are still tracked.
     */
    public CompositeDisposable disposables;
    /**
     * Only the lifecycle callbacks write this flag, and nothing in this class reads it.
     */
    public boolean destroyed;

    @Override
    public void onCreate(LifecycleOwner owner) {
        // Resets the flag, so a presenter that onDestroy has run on is marked live again here.
        this.destroyed = false;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        CompositeDisposable disposables = this.disposables;
        if (disposables != null) {
            // Disposing cancels every request registered through addDisposable, so their success
            // and fail callbacks stop after the owner is destroyed.
            disposables.dispose();
        }
        this.destroyed = true;
        // Stops observing the owner's lifecycle.
        owner.getLifecycle().removeObserver(this);
    }

    public void addDisposable(Disposable disposable) {
        CompositeDisposable disposables = this.disposables;
        // A disposed CompositeDisposable disposes anything added to it at once, so it is swapped
        // for a new one rather than reused.
        if (disposables == null || disposables.isDisposed()) {
            this.disposables = new CompositeDisposable();
        }
        CompositeDisposable current = this.disposables;
        if (current != null) {
            current.add(disposable);
        }
    }

    // Fails at once while an HTTP proxy is set; otherwise subscribes on io and reports on the main thread.
    public <T> void request(Observable<T> observable, Function1<? super T, Unit> success, Function1<? super Throwable, Unit> fail) {
        String property = System.getProperty("http.proxyHost");
        String property2 = System.getProperty("http.proxyPort");
        // An unset port becomes -1. A port value that is not a number makes parseInt throw
        // NumberFormatException out of request.
        int port = Integer.parseInt(property2 == null ? "-1" : property2);
        // Both parts are needed: with a host set but no port property, port is -1 and the request
        // goes ahead.
        if (!TextUtils.isEmpty(property) && port != -1) {
            String message = BaseApplication.getContext().getResources().getString(R.string.error_not_user_proxy);
            // fail runs synchronously on the calling thread here, not on the main-thread scheduler
            // used below.
            fail.invoke(new NullPointerException(message));
            return;
        }
        Disposable subscribe = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer<>(fail, success), new ErrorConsumer<>(fail));
        addDisposable(subscribe);
    }

    public final void checkVersion(int type, Function2<? super Boolean, ? super String, Unit> callback) {
        // The holder is shared with both handlers, so VersionResponseHandler's update to the
        // entity is what the callback reports.
        Ref.ObjectRef<VersionEntity> versionEntity = new Ref.ObjectRef<>();
        // This database read runs on the calling thread, before any scheduling.
        VersionEntity entity = RoomDatabaseUtils.companion.getInstance().getVersionDao().getByType(type);
        versionEntity.element = entity;
        // With no stored row, or an empty version, the server is sent "0". For example, a first
        // check for type 2 sends version "0".
        if (entity == null) {
            VersionEntity newEntity = new VersionEntity();
            versionEntity.element = newEntity;
            newEntity.type = type;
            newEntity.version = "0";
        } else if (TextUtils.isEmpty(entity.version)) {
            versionEntity.element.version = "0";
        }
        AppLogger.log(3, null, "type -> " + type + ", local-vertion -> " + versionEntity.element.version);
        String version = versionEntity.element.version;
        // Channel name from the manifest meta-data, "unknown" when it can't be read.
        Context context = BaseApplication.getContext();
        String channel;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = applicationInfo.metaData;
                if (metaData != null) {
                    // String.valueOf of a missing key gives the text "null", not "unknown".
                    channel = String.valueOf(metaData.get("CHANNEL_VALUE"));
                } else {
                    channel = "unknown";
                }
            } else {
                channel = "unknown";
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            channel = "unknown";
        }
        ApiVersionRequest apiVersionRequest = new ApiVersionRequest(type, version, "mobile-android", channel);
        // On success VersionResponseHandler decides whether the version changed. Any error goes to
        // VersionErrorHandler.
        request(RetrofitClient.instance.createService(ApiVersionService.class).checkApiVersion(apiVersionRequest),
                new VersionResponseHandler(callback, versionEntity, type), new VersionErrorHandler(callback, versionEntity));
    }
}
