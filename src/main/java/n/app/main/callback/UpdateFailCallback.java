/*
 * A one-argument Kotlin function object: invoking it with a throwable passes that throwable
 * unchanged to the stored RequestCallback's onError and returns Unit.
 */
package n.app.main.callback;

import com.obleza.main.model.UpdategradeBean;

import app.ui.network.callback.RequestCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Forwards the error of the upgrade request to the callback.
 */
public final class UpdateFailCallback extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final RequestCallback<UpdategradeBean> callback;

    public UpdateFailCallback(RequestCallback<UpdategradeBean> callback) {
        // Kotlin's Lambda takes the function's arity, and 1 matches Function1.
        super(1);
        this.callback = callback;
    }

    @Override
    public Unit invoke(Throwable it) {
        callback.onError(it);
        return Unit.INSTANCE;
    }
}
