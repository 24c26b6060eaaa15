/*
 * A zero-argument Kotlin function that returns a new UnlockMorePresenter on each invoke.
 * MeActivity passes INSTANCE to LazyKt.lazy, so each activity gets one presenter.
 */
package com.obleza.main;

import com.obleza.main.present.UnlockMorePresenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnlockMorePresenterFactory extends Lambda<UnlockMorePresenter> implements Function0<UnlockMorePresenter> {

    public static final UnlockMorePresenterFactory INSTANCE = new UnlockMorePresenterFactory();

    public UnlockMorePresenterFactory() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public UnlockMorePresenter invoke() {
        return new UnlockMorePresenter();
    }
}
