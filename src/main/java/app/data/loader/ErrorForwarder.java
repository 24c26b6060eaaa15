package app.data.loader;

import app.net.LoginCallback;

public final class ErrorForwarder extends w.p.c.i implements w.p.b.l<Throwable, w.j> {

    public final LoginCallback callback;

    @Override
    public w.j invoke(Throwable obj) {
        Throwable it = obj;
        // A null throwable is replaced, so onError never receives null.
        callback.onError((it == null) ? new NullPointerException() : it);
        return w.j.a;
    }

    public ErrorForwarder(LoginCallback callback) {
        super(1);
        this.callback = callback;
    }
}
