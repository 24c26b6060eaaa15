/*
 * Wraps a one-argument function as a Kotlin Function1 over AdContent2, forwarding each invoke
 * call's config to the stored callback and returning Unit.
 */
package app.ad.plan;

import app.ads.model.AdContent2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AdConfigCallback extends Lambda<Unit> implements Function1<AdContent2, Unit> {

    public final Function1 callback;

    public AdConfigCallback(Function1 callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Unit invoke(AdContent2 config) {
        callback.invoke(config);
        return Unit.INSTANCE;
    }
}
