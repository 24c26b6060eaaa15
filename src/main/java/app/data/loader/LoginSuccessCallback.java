/*
 * Adapts LoginCallback.onSuccess into a Kotlin one-argument function for use where a success
 * handler of LoginModel is required.
 */
package app.data.loader;

import com.obleza.main.model.LoginModel;

import app.net.callback.LoginCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 把登陆数据交给回调。
 *
 * Passes the login data on to the callback.
 *
 */
public final class LoginSuccessCallback extends Lambda<Unit> implements Function1<LoginModel, Unit> {
    public final LoginCallback callback;

    // it: 登陆数据 / login data
    @Override
    public Unit invoke(LoginModel it) {
        // A null LoginModel throws here, and no error is reported to the callback in that case.
        Intrinsics.checkNotNullParameter(it, "it");
        callback.onSuccess(it);
        return Unit.INSTANCE;
    }

    public LoginSuccessCallback(LoginCallback callback) {
        super(1);
        this.callback = callback;
    }
}
