package app.data.loader;

import app.net.callback.LoginCallback;

/**
 * Forwards the error to callback.onError unchanged; nothing is logged or retried here.
 */
public final class LoadErrorCallback extends w.p.c.i implements w.p.b.l<Throwable, w.j> {

    public final LoginCallback callback;

    // it: 错误 / error
    @Override
    public Object invoke(Object o) {
        Throwable it = (Throwable)o;
        w.p.c.h.e(it, "it");
        callback.onError(it);
        return w.j.a;
    }

    public LoadErrorCallback(LoginCallback callback) {
        super(1);
        this.callback = callback;
    }
}
