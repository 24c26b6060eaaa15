package com.obleza.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.obleza.db.RoomDatabaseUtils;

import org.junit.After;
import org.junit.Before;

import app.base.OnNoDoubleClickListener;
import app.testing.Backend;

import java.util.function.BooleanSupplier;

/** Shared steps of the account screens' tests: waiting for answers of the backend, a fresh database. */
abstract class AccountTesting {
    @Before
    public void startBackend() {
        Backend.start();
    }

    @After
    public void leaveAFreshDatabase() {
        closeDatabase();
    }

    /** Runs the main looper until the condition holds (requests answer on an io thread). */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** A tap as a user makes it, more than the 500 ms debounce after the previous one. */
    static void tap(View view) {
        OnNoDoubleClickListener.DebounceState.lastClickTime = 0;
        view.performClick();
    }

    static void closeDatabase() {
        if (RoomDatabaseUtils.instance != null) RoomDatabaseUtils.instance.close();
        RoomDatabaseUtils.instance = null;
    }
}
