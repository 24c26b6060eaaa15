package app.data.loader;

import java.util.ArrayList;

/**
 * 出错时传入空列表。
 *
 * Passes an empty list on error.
 *
 */
public final class EmptyListErrorCallback extends w.p.c.i implements w.p.b.l<Throwable, w.j> {

    public final w.p.b.l callback;

    // it: 错误 / error
    @Override
    public Object invoke(Object o) {
        // The error is dropped and the callback gets a fresh empty list, so a failure looks like
        // an empty result.
        Throwable it = (Throwable)o;
        callback.invoke(new ArrayList());
        return w.j.a;
    }

    public EmptyListErrorCallback(w.p.b.l callback) {
        super(1);
        this.callback = callback;
    }
}
