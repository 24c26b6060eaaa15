/*
 * Emits the ads stored in the local ad database to an RxJava emitter as a single list. It is a
 * stateless function object reached through INSTANCE; an absent or empty table yields an empty
 * list rather than an error, and the emitter is never completed here.
 */
package app.data.loader;

import com.obleza.adutils.db.AdRoomUtils;

import java.util.ArrayList;
import java.util.List;

import app.ads.model.AdContent2;

public final class AdCacheLoader extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<io.reactivex.ObservableEmitter<List<? extends AdContent2>>, kotlin.Unit> {
    public static final AdCacheLoader INSTANCE = new AdCacheLoader();

    @Override
    public kotlin.Unit invoke(io.reactivex.ObservableEmitter<List<? extends AdContent2>> obj) {
        io.reactivex.ObservableEmitter<List<? extends AdContent2>> it = obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        AdRoomUtils.Companion companion = AdRoomUtils.Companion;
        List value = companion.getInstance().adDao().loadAll();
        // Null or empty results become a fresh empty list, so each call emits exactly one onNext.
        if (value == null || value.isEmpty()) {
            it.onNext(new ArrayList<AdContent2>());
        } else {
            it.onNext(value);
        }

        return kotlin.Unit.INSTANCE;
    }

    public AdCacheLoader() {
        super(1);
    }
}
