package com.obleza.main;

import com.obleza.main.present.UnlockMorePresenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A stateless shared factory. Every invoke returns a new UnlockMorePresenter.
 */
public final class PresenterFactory extends Lambda implements Function0<UnlockMorePresenter> {

    public static final PresenterFactory INSTANCE = new PresenterFactory();

    @Override
    public final UnlockMorePresenter invoke() {
        return new UnlockMorePresenter();
    }

    public PresenterFactory() {
        // Arity 0 matches Function0.
        super(0);
    }
}
