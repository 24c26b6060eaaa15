/*
 * Passes a non-null login result unchanged to LoginCallback.onSuccess, so the callback can be used
 * as a Kotlin success handler.
 */
package app.data.loader;

import com.obleza.main.model.LoginModel;

import app.net.callback.LoginCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginResultCallback extends Lambda<Unit> implements Function1<LoginModel, Unit> {

    public final LoginCallback callback;

    // it：登陆结果 / login result
    @Override
    public Unit invoke(LoginModel it) {
        // Throws on a null result, so onSuccess is never called with null.
        Intrinsics.checkNotNullParameter(it, "it");
        callback.onSuccess(it);
        return Unit.INSTANCE;
    }

    public LoginResultCallback(LoginCallback callback) {
        super(1);
        this.callback = callback;
    }
}
