/*
 * Adapts a RequestCallback of any result type into a Kotlin error handler that forwards each
 * non-null throwable to onError.
 */
package app.data.loader;

import app.ui.network.callback.RequestCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 通用错误回调。
 *
 * General error callback.
 *
 */
public final class GeneralErrorCallback extends Lambda<Unit> implements Function1<Throwable, Unit> {

    /**
     * The wildcard type lets one handler serve callbacks of any result type, since only onError is
     * called.
     */
    public final RequestCallback<?> callback;

    // it: 错误 / error
    @Override
    public Unit invoke(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        callback.onError(it);
        return Unit.INSTANCE;
    }

    public GeneralErrorCallback(RequestCallback<?> callback) {
        super(1);
        this.callback = callback;
    }
}
