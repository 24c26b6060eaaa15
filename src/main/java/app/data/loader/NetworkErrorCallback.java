/*
 * Hands network errors to LoginCallback.onError as a Kotlin function, after rejecting a null
 * throwable.
 */
package app.data.loader;

import app.net.callback.LoginCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NetworkErrorCallback extends Lambda<Unit> implements Function1<Throwable, Unit> {

    public final LoginCallback callback;

    // it: 错误 / error
    @Override
    public Unit invoke(Throwable it) {
        // checkNotNullParameter throws on null, so onError never receives null.
        Intrinsics.checkNotNullParameter(it, "it");
        callback.onError(it);
        return Unit.INSTANCE;
    }

    public NetworkErrorCallback(LoginCallback callback) {
        // An arity of one matches the single Throwable parameter.
        super(1);
        this.callback = callback;
    }
}
