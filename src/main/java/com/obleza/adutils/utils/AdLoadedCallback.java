package com.obleza.adutils.utils;

import android.app.Application;

import app.ads.AdFactory;
import app.ads.model.AdContent2;

import t.p.x_2;

import w.j;
import w.p.b.l;
import w.p.c.i;

/**
 * Stores the loaded ad config and registers the lifecycle observers.
 */
public final class AdLoadedCallback extends i implements l<AdContent2, j> {
    public static final AdLoadedCallback INSTANCE;

    @Override
    public j invoke(AdContent2 it) {
        ReOpenAdTools tools = ReOpenAdTools.INSTANCE;
        // The config is stored before the observers are registered, so the first foreground event
        // already sees it.
        ReOpenAdTools.adConfig = it;
        x_2.i.f.a(tools);
        Application appContext = AdFactory.appContext;
        appContext.registerActivityLifecycleCallbacks(tools);
        return j.a;
    }

    public AdLoadedCallback() {
        super(1);
    }

    static {
        INSTANCE = new AdLoadedCallback();
    }
}
