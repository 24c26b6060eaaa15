package com.obleza.main;

import com.obleza.main.adapter.DlFinishEpisodeAdapter;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument factory for the finish-list adapter. Each invoke builds a new adapter over a new
 * empty ArrayList.
 */
public final class AdapterFactory extends Lambda<DlFinishEpisodeAdapter> implements Function0<DlFinishEpisodeAdapter> {
    public AdapterFactory() {
        super(0);
    }

    @Override
    public final DlFinishEpisodeAdapter invoke() {
        return new DlFinishEpisodeAdapter(new ArrayList<>());
    }

    public static final AdapterFactory INSTANCE = new AdapterFactory();
}
