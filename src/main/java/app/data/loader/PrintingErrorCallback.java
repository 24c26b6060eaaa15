package app.data.loader;

import app.net.callback.LoginCallback;

public final class PrintingErrorCallback extends w.p.c.i implements w.p.b.l<Throwable, w.j> {
    public final LoginCallback callback;

    // it: 错误 / error
    @Override
    public Object invoke(Object o) {
        Throwable it = (Throwable)o;
        w.p.c.h.e(it, "it");
        // Printed before forwarding, so the trace appears even if onError ignores the error.
        it.printStackTrace();
        callback.onError(it);
        return w.j.a;
    }

    public PrintingErrorCallback(LoginCallback callback) {
        super(1);
        this.callback = callback;
    }
}
