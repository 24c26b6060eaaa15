package app.data.loader;

import com.obleza.main.model.LoginModel;

import app.net.callback.LoginCallback;

public final class LoginResultCallback extends w.p.c.i implements w.p.b.l<LoginModel, w.j> {

    public final LoginCallback callback;

    // it：登陆结果 / login result
    @Override
    public Object invoke(Object o) {
        // Forwards the login result unchanged to onSuccess, with no check of its fields.
        LoginModel it = (LoginModel)o;
        w.p.c.h.e(it, "it");
        callback.onSuccess(it);
        return w.j.a;
    }

    public LoginResultCallback(LoginCallback callback) {
        super(1);
        this.callback = callback;
    }
}
