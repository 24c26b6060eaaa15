/*
 * Builds a new MainPresenter on every invoke call, as a zero-argument Kotlin function whose shared
 * INSTANCE feeds the lazy presenter holder in SettingsActivity.
 */
package com.obleza.main;

import com.obleza.main.present.MainPresenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * desc   : MainPresenter 工厂类
 */
public final class PresenterFactory extends Lambda<MainPresenter> implements Function0<MainPresenter> {
    public static final PresenterFactory INSTANCE = new PresenterFactory();

    public PresenterFactory() {
        super(0);
    }

    @Override
    public MainPresenter invoke() {
        return new MainPresenter();
    }
}
