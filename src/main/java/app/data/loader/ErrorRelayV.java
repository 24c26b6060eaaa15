/*
 * Wraps a LoginCallback as a Kotlin Function1 error handler that passes each Throwable it receives
 * to that callback's onError unchanged.
 */
package app.data.loader;

import app.net.callback.LoginCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorRelayV extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final LoginCallback callback;

    public ErrorRelayV(LoginCallback loginCallback) {
        super(1);
        this.callback = loginCallback;
    }

    @Override
    public Unit invoke(Throwable throwable) {
        // Null is rejected with an exception, so onError only ever sees a real throwable.
        Intrinsics.checkNotNullParameter(throwable, "it");
        this.callback.onError(throwable);
        return Unit.INSTANCE;
    }
}
