/*
 * Normalizes a received ad content list before handing it to the wrapped function.
 */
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
public final class ListCallbackWithEmptyFallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<List<? extends AdContent2>, kotlin.Unit> {
    public final kotlin.jvm.functions.Function1 callback;

    @Override
    public kotlin.Unit invoke(List<? extends AdContent2> it) {
        // A null list and an empty one are both replaced, so the target never receives null; a
        // non-empty list passes through as the same instance.
        boolean empty = it == null || it.isEmpty();
        kotlin.jvm.functions.Function1 target;
        if(!empty) {
            target = this.callback;
            target.invoke(it);
        } else {
            target = this.callback;
            // A new list is made on each call, so no two calls share the same empty instance.
            target.invoke(new ArrayList());
        }
        return kotlin.Unit.INSTANCE;
    }

    public ListCallbackWithEmptyFallback(kotlin.jvm.functions.Function1 callback) {
        super(1);
        this.callback = callback;
    }
}
