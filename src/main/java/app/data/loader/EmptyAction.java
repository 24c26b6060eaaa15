/*
 * A stateless Kotlin Function0 that does nothing and returns Unit, usable wherever a no-op
 * callback is required.
 */
package app.data.loader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyAction extends Lambda<Unit> implements Function0<Unit> {
    public static final EmptyAction instance = new EmptyAction();

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }

    public EmptyAction() {
        // Arity zero matches Function0.
        super(0);
    }
}
