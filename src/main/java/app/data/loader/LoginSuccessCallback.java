package app.data.loader;

import com.obleza.main.model.LoginModel;

import app.net.callback.LoginCallback;

/**
 * 把登陆数据交给回调。
 *
 * Passes the login data on to the callback.
 *
 */
public final class LoginSuccessCallback extends w.p.c.i implements w.p.b.l<LoginModel, w.j> {
    public final LoginCallback callback;

    // it: 登陆数据 / login data
    @Override
    public Object invoke(Object o) {
        // Forwards the login model unchanged to onSuccess; none of its fields are checked here.
        LoginModel it = (LoginModel)o;
        w.p.c.h.e(it, "it");
        callback.onSuccess(it);
        return w.j.a;
    }

    public LoginSuccessCallback(LoginCallback callback) {
        super(1);
        this.callback = callback;
    }
}
