package app.data.loader;

import app.ads.model.AdContent2;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表为null或为空时，改为传入新的空列表。
 *
 * Passes a new empty list on when the received list is null or empty.
 *
 */
public final class ListCallbackWithEmptyFallback extends w.p.c.i implements w.p.b.l<List<? extends AdContent2>, w.j> {
    /**
     * A non-empty list is passed on as the same instance; only a null or empty list is replaced.
     */
    public final w.p.b.l callback;

    @Override
    public Object invoke(Object o) {
        List it = (List<? extends AdContent2>)o;
        boolean empty = it == null || it.isEmpty();
        w.p.b.l target;
        if(!empty) {
            target = this.callback;
            target.invoke(it);
        } else {
            target = this.callback;
            // A fresh ArrayList each time, so the callback never receives null and may modify what
            // it gets.
            target.invoke(new ArrayList());
        }
        return w.j.a;
    }

    public ListCallbackWithEmptyFallback(w.p.b.l callback) {
        super(1);
        this.callback = callback;
    }
}
