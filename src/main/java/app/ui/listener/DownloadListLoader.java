/*
 * Reads the download entries whose state is 0, 3, 2, 5 or 1 from the Room database when an RxJava
 * Observable is subscribed. It emits that list through onNext. A single shared INSTANCE is exposed
 * because the loader holds no state.
 */
package app.ui.listener;

import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.DownloadEntity;

import java.util.ArrayList;

import app.db.dao.DownloadDao;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadListLoader<T> implements ObservableOnSubscribe<ArrayList<DownloadEntity>> {
    @Override
    public final void subscribe(ObservableEmitter<ArrayList<DownloadEntity>> emitter) {
        Intrinsics.checkNotNullParameter(emitter, "it");
        // The query runs synchronously on the subscribing thread. The state numbers are passed to
        // getByStates exactly as listed.
        ArrayList<DownloadEntity> byStates = (ArrayList) ((DownloadDao) RoomDatabaseUtils.companion.getInstance().getHomeDao()).getByStates(0, 3, 2, 5, 1);
        // An empty result is replaced by a fresh empty ArrayList, so downstream always receives an
        // ArrayList rather than nothing.
        if (byStates.isEmpty()) {
            ObservableEmitter<ArrayList<DownloadEntity>> sink = emitter;
            // A disposed emitter gets no onNext, so a subscriber that has already gone away
            // receives nothing.
            if (!sink.isDisposed()) {
                sink.onNext(new ArrayList<DownloadEntity>());
            }
        } else {
            ObservableEmitter<ArrayList<DownloadEntity>> sink = emitter;
            if (!sink.isDisposed()) {
                sink.onNext(byStates);
            }
        }
    }
    public static final DownloadListLoader INSTANCE = new DownloadListLoader<>();
}
