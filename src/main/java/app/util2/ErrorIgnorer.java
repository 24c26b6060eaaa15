/*
 * A shared singleton one-argument Kotlin function that takes a Throwable and returns Unit without
 * acting on it.
 */
package app.util2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Error handler that ignores the error.
 */
public final class ErrorIgnorer extends Lambda<Unit> implements Function1<Throwable, Unit> {

    public static final ErrorIgnorer INSTANCE = new ErrorIgnorer();

    public ErrorIgnorer() {
        // The 1 passed to Lambda is the function's arity, matching Function1.
        super(1);
    }

    @Override
    public final Unit invoke(Throwable error) {
        return Unit.INSTANCE;
    }

}
