/*
 * Supplies the value that a path switch in CachePathActivity waits for. On subscribe, it queries
 * the download table for unfinished entries and emits one status code. The activity uses that code
 * to decide whether to ask the user before switching.
 */
package com.obleza.main;

import com.obleza.db.RoomDatabaseUtils;

import java.util.ArrayList;

import app.db.dao.DownloadDao;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

public final class PathCheckSubscriber<T> implements ObservableOnSubscribe<Integer> {

    /**
     * Holds no state, so one shared instance serves every subscription.
     */
    public static final PathCheckSubscriber INSTANCE = new PathCheckSubscriber<>();

    // Emits 1 when unfinished downloads exist, otherwise 2.
    @Override
    public final void subscribe(ObservableEmitter<Integer> it) {
        Integer status;
        Intrinsics.checkNotNullParameter(it, "it");
        // The query runs on the subscribing thread, which CachePathActivity sets to the IO
        // scheduler. Only emptiness is checked; e.g. three unfinished rows emit 1 and none emit 2.
        if (!((ArrayList) ((DownloadDao) RoomDatabaseUtils.companion.getInstance().getHomeDao()).getUnfinished()).isEmpty()) {
            status = 1;
            it.onNext(status);
        } else {
            status = 2;
            it.onNext(status);
        }
    }
}
