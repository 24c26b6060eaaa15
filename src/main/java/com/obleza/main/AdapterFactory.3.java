package com.obleza.main;

import com.obleza.main.adapter.DownloadAdapter;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless, so a single instance serves every lazy adapter. Each adapter starts with its own
 * empty, mutable list.
 */
public final class AdapterFactory extends Lambda implements Function0<DownloadAdapter> {
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    public AdapterFactory() {
        super(0);
    }

    @Override
    public DownloadAdapter invoke() {
        return new DownloadAdapter(new ArrayList<>());
    }
}
