package app.data.loader;

import com.obleza.adutils.db.AdRoomUtils;

import java.util.ArrayList;
import java.util.List;

import app.ads.model.AdContent2;

public final class AdCacheLoader extends w.p.c.i implements w.p.b.l<u.a.n_2<List<? extends AdContent2>>, w.j> {
    public static final AdCacheLoader INSTANCE = new AdCacheLoader();

    @Override
    public w.j invoke(u.a.n_2<List<? extends AdContent2>> obj) {
        u.a.n_2<List<? extends AdContent2>> it = obj;
        w.p.c.h.e(it, "it");
        AdRoomUtils.Companion companion = AdRoomUtils.Companion;
        List value = companion.getInstance().adDao().loadAll();
        // A null or empty result becomes a new empty list, so subscribers always get a non-null
        // list and never an error from this path.
        if (value == null || value.isEmpty()) {
            it.onNext(new ArrayList<AdContent2>());
        } else {
            it.onNext(value);
        }

        return w.j.a;
    }

    public AdCacheLoader() {
        super(1);
    }
}
