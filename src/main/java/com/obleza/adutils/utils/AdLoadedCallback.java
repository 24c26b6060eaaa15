/*
 * One-argument function run on the main thread when the ad config arrives. It publishes the config
 * to ReOpenAdTools and then attaches the shared ReOpenAdTools instance as process-lifecycle
 * observer and activity-lifecycle callback.
 */
package com.obleza.adutils.utils;

import android.app.Application;

import app.ads.AdFactory;
import app.ads.model.AdContent2;

import androidx.lifecycle.ProcessLifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Stores the loaded ad config and registers the lifecycle observers.
 */
public final class AdLoadedCallback extends Lambda<Unit> implements Function1<AdContent2, Unit> {
    public static final AdLoadedCallback INSTANCE;

    @Override
    public Unit invoke(AdContent2 it) {
        ReOpenAdTools tools = ReOpenAdTools.INSTANCE;
        // Must be set before addObserver, because adding an observer to an already started process
        // lifecycle dispatches ON_START at once, and that handler reads adConfig.
        ReOpenAdTools.adConfig = it;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(tools);
        Application appContext = AdFactory.appContext;
        appContext.registerActivityLifecycleCallbacks(tools);
        return Unit.INSTANCE;
    }

    public AdLoadedCallback() {
        super(1);
    }

    static {
        INSTANCE = new AdLoadedCallback();
    }
}
