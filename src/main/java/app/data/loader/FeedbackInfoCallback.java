/*
 * Forwards a non-null FeedbackInfoResponse unchanged to LoginCallback.onSuccess, adapting the
 * callback to a Kotlin one-argument function.
 */
package app.data.loader;

import com.obleza.main.model.FeedbackInfoResponse;

import app.net.callback.LoginCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedbackInfoCallback extends Lambda<Unit> implements Function1<FeedbackInfoResponse, Unit> {

    public final LoginCallback callback;

    // it：反馈数据 / feedback data
    @Override
    public Unit invoke(FeedbackInfoResponse it) {
        Intrinsics.checkNotNullParameter(it, "it");
        callback.onSuccess(it);
        return Unit.INSTANCE;
    }

    /**
     * super(1) gives the Lambda base an arity of one parameter.
     */
    public FeedbackInfoCallback(LoginCallback callback) {
        super(1);
        this.callback = callback;
    }
}
