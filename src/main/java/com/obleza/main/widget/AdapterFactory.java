/*
 * Supplies the recommend view's lazily created list adapter: each call builds a new
 * CategoryListAdapter over an empty list, and one shared instance serves as the factory.
 */
package com.obleza.main.widget;

import com.obleza.main.adapter.CategoryListAdapter;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdapterFactory extends Lambda<CategoryListAdapter> implements Function0<CategoryListAdapter> {
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    public AdapterFactory() {
        super(0);
    }

    @Override
    public final CategoryListAdapter invoke() {
        return new CategoryListAdapter(new ArrayList());
    }
}
