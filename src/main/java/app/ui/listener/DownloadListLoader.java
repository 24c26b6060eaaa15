package app.ui.listener;

import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.DownloadEntity;

import java.util.ArrayList;

import app.db.dao.DownloadDaoImpl;

/**
 * Emits one list of downloads whose state is 0, 3, 2, 5 or 1.
 */
public final class DownloadListLoader<T> implements u.a.o<ArrayList<DownloadEntity>> {
    @Override
    public final void a(u.a.n_2<ArrayList<DownloadEntity>> emitter) {
        w.p.c.h.e(emitter, "it");
        ArrayList<DownloadEntity> byStates = (ArrayList) ((DownloadDaoImpl) RoomDatabaseUtils.companion.getInstance().getHomeDao()).getByStates(0, 3, 2, 5, 1);
        // An empty result still emits a fresh empty list, so subscribers get a value either way. A
        // disposed sink receives nothing.
        if (byStates.isEmpty()) {
            u.a.a0.e.d.a0_2.a<ArrayList<DownloadEntity>> sink = (u.a.a0.e.d.a0_2.a) emitter;
            if (!sink.isDisposed()) {
                sink.onNext(new ArrayList<DownloadEntity>());
            }
        } else {
            u.a.a0.e.d.a0_2.a<ArrayList<DownloadEntity>> sink = (u.a.a0.e.d.a0_2.a) emitter;
            if (!sink.isDisposed()) {
                sink.onNext(byStates);
            }
        }
    }
    public static final DownloadListLoader INSTANCE = new DownloadListLoader<>();
}
