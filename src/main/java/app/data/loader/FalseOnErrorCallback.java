package app.data.loader;

public final class FalseOnErrorCallback extends w.p.c.i implements w.p.b.l<Throwable, w.j> {

    public final w.p.b.l callback;

    // it: 错误 / error
    @Override
    public Object invoke(Object o) {
        // The error is dropped and callback receives false instead.
        Throwable it = (Throwable)o;
        callback.invoke(false);
        return w.j.a;
    }

    public FalseOnErrorCallback(w.p.b.l callback) {
        super(1);
        this.callback = callback;
    }
}
