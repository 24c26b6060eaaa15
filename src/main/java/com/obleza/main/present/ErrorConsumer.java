/*
 * Adapts a Kotlin function to an RxJava error consumer by passing each throwable straight to it. A
 * null onError throws NullPointerException in accept.
 */
package com.obleza.main.present;

import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ErrorConsumer<T> implements Consumer<Throwable> {
    public final Function1<? super Throwable, Unit> onError;

    @Override
    public void accept(Throwable throwable) {
        Function1<? super Throwable, Unit> onError = this.onError;
        onError.invoke(throwable);
    }

    public ErrorConsumer(Function1<? super Throwable, Unit> onError) {
        this.onError = onError;
    }
}
