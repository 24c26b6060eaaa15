package app.data.loader;

import app.net.callback.LoginCallback;

/**
 * 通用错误回调。
 *
 * General error callback.
 *
 */
public final class GeneralErrorCallback extends w.p.c.i implements w.p.b.l<Throwable, w.j> {

    public final LoginCallback callback;

    // it: 错误 / error
    @Override
    public Object invoke(Object o) {
        // Forwards the error to callback.onError unchanged, with no logging or retry here.
        Throwable it = (Throwable)o;
        w.p.c.h.e(it, "it");
        callback.onError(it);
        return w.j.a;
    }

    public GeneralErrorCallback(LoginCallback callback) {
        super(1);
        this.callback = callback;
    }
}
