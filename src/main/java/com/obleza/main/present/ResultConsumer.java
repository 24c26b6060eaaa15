/*
 * RxJava value consumer that sends non-null values to onSuccess and turns a null value into a
 * message-less NullPointerException passed to onError.
 */
package com.obleza.main.present;

import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultConsumer<T> implements Consumer<T> {
    public final Function1<? super T, Unit> onSuccess;
    public final Function1<? super Throwable, Unit> onError;

    // A null value is reported as a failure.
    @Override
    public final void accept(T t) {
        if (t == null) {
            this.onError.invoke(new NullPointerException());
        } else {
            this.onSuccess.invoke(t);
        }
    }

    /**
     * The error function comes first, matching BasePresenter.request, which passes fail before
     * success.
     */
    public ResultConsumer(Function1<? super Throwable, Unit> onError, Function1<? super T, Unit> onSuccess) {
        this.onError = onError;
        this.onSuccess = onSuccess;
    }
}
