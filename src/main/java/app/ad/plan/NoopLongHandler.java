/*
 * Function1 over Long that unboxes its argument and returns Unit; a null argument would throw. The
 * base slot uses it as the timer's doOnNext step, where it changes nothing.
 */
package app.ad.plan;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoopLongHandler extends Lambda<Unit> implements Function1<Long, Unit> {

    public static final NoopLongHandler INSTANCE = new NoopLongHandler();

    public NoopLongHandler() {
        super(1);
    }

    @Override
    public Unit invoke(Long it) {
        it.longValue();
        return Unit.INSTANCE;
    }
}
