/*
 * Forwards an RxJava error to a LoginCallback's onError, substituting a new NullPointerException
 * when the throwable is null so onError never receives null.
 */
package app.data.loader;

import app.net.callback.LoginCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorForwarder extends Lambda<Unit> implements Function1<Throwable, Unit> {

    public final LoginCallback callback;

    @Override
    public Unit invoke(Throwable obj) {
        Throwable it = obj;
        callback.onError((it == null) ? new NullPointerException() : it);
        return Unit.INSTANCE;
    }

    public ErrorForwarder(LoginCallback callback) {
        super(1);
        this.callback = callback;
    }
}
