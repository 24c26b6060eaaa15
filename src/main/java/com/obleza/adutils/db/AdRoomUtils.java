package com.obleza.adutils.db;

import app.ads.AdFactory;
import app.ads.storage.AdDao;
import app.ads.storage.Migration1To2;

import t.u.k;

import w.p.c.f;

public abstract class AdRoomUtils extends k {

    public static volatile AdRoomUtils instance;

    public abstract AdDao adDao();

    public static final class Companion {

        public Companion(f marker) { /* do nothing */
        }

        public final AdRoomUtils getInstance() {

            // Double-checked locking: the volatile field lets later callers skip the lock, and the
            // second check stops two threads that both saw null from each building a database.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        k.a builder = t.t.a.l0(AdFactory.appContext.getApplicationContext(),
                                AdRoomUtils.class,
                                "Ads.db");
                        builder.g = true;
                        builder.a(new Migration1To2());
                        builder.h = true;
                        builder.i = true;
                        // The cast relies on the builder returning a subclass of this abstract
                        // class.
                        AdRoomUtils databaseBuilder = (AdRoomUtils) builder.b();
                        instance = databaseBuilder;
                    }
                }
            }
            return instance;
        }
    }

    public static final AdRoomUtils.Companion companion = new AdRoomUtils.Companion(null);
}
