/*
 * Turns an error into an empty-list result for the wrapped function, so the receiver sees no data
 * instead of the error.
 */
package app.data.loader;

import java.util.ArrayList;

/**
 * 出错时传入空列表。
 *
 * Passes an empty list on error.
 *
 */
public final class EmptyListErrorCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> {

    public final kotlin.jvm.functions.Function1 callback;

    // it: 错误 / error
    @Override
    public kotlin.Unit invoke(Throwable it) {
        // The throwable is ignored, and a new list is made on each call.
        callback.invoke(new ArrayList());
        return kotlin.Unit.INSTANCE;
    }

    public EmptyListErrorCallback(kotlin.jvm.functions.Function1 callback) {
        super(1);
        this.callback = callback;
    }
}
