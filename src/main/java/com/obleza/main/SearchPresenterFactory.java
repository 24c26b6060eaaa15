/*
 * A zero-argument Kotlin function that returns a new SearchPresenter on each invoke.
 * SearchActivity hands INSTANCE to LazyKt.lazy, so it runs once per activity.
 */
package com.obleza.main;

import com.obleza.main.present.SearchPresenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SearchPresenterFactory extends Lambda<SearchPresenter> implements Function0<SearchPresenter> {

    public static final SearchPresenterFactory INSTANCE = new SearchPresenterFactory();

    public SearchPresenterFactory() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public SearchPresenter invoke() {
        return new SearchPresenter();
    }
}
