/*
 * Logs each error's stack trace and then forwards the error to LoginCallback.onError.
 */
package app.data.loader;

import app.net.callback.LoginCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrintingErrorCallback extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final LoginCallback callback;

    // it: 错误 / error
    @Override
    public Unit invoke(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Printing happens before forwarding, so the trace is written even if onError throws.
        it.printStackTrace();
        callback.onError(it);
        return Unit.INSTANCE;
    }

    public PrintingErrorCallback(LoginCallback callback) {
        super(1);
        this.callback = callback;
    }
}
