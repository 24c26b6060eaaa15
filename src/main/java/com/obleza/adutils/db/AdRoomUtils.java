/*
 * Holds one process-wide Room database stored in the file Ads.db and exposes its AdDao. The nested
 * Companion builds it lazily and shares it through the volatile instance field, and the static
 * getInstance just delegates to the companion.
 */
package com.obleza.adutils.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.obleza.common.base.BaseApplication;

import app.ads.storage.AdDao;
import app.ads.storage.Migration1To2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AdRoomUtils extends RoomDatabase {

    public static volatile AdRoomUtils instance;

    public abstract AdDao adDao();

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) { /* do nothing */
        }

        public final AdRoomUtils getInstance() {

            // Double-checked locking: the unlocked test skips the lock once the database exists,
            // and the second test inside the lock stops two racing first callers from each
            // building one.
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        RoomDatabase.Builder<AdRoomUtils> builder = Room.databaseBuilder(BaseApplication.getAppContext().getApplicationContext(),
                                AdRoomUtils.class,
                                "Ads.db");
                        builder.allowMainThreadQueries();
                        // A version 1 file is upgraded through Migration1To2, while a file with a
                        // higher version than the schema is dropped and recreated instead of
                        // failing to open.
                        builder.addMigrations(new Migration1To2());
                        builder.fallbackToDestructiveMigrationOnDowngrade();
                        AdRoomUtils databaseBuilder = builder.build();
                        instance = databaseBuilder;
                    }
                }
            }
            return instance;
        }
    }

    public static final AdRoomUtils.Companion companion = new AdRoomUtils.Companion(null);
    public static final AdRoomUtils.Companion Companion = companion;

    /** The shared instance, as Kotlin callers reach it. */
    public static AdRoomUtils getInstance() {
        return companion.getInstance();
    }
}
