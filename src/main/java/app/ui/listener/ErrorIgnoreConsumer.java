/*
 * RxJava consumer that casts each received value to Throwable and drops it; INSTANCE is a shared
 * stateless instance.
 */
package app.ui.listener;

import io.reactivex.functions.Consumer;

public final class ErrorIgnoreConsumer<T> implements Consumer {
    public static final ErrorIgnoreConsumer INSTANCE = new ErrorIgnoreConsumer<>();

    // The error is deliberately ignored
    @Override
    public final void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
    }
}
