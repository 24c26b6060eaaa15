package com.obleza.main;

import com.obleza.main.adapter.DlRunningAdapter;

import java.util.ArrayList;

import w.p.b.a;
import w.p.c.i;

/**
 * Supplies the DownloadRunningActivity adapter, each time backed by a fresh empty list.
 */
public final class AdapterFactory extends i implements a<DlRunningAdapter> {
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    public AdapterFactory() {
        super(0);
    }

    @Override
    public DlRunningAdapter invoke() {
        return new DlRunningAdapter(new ArrayList<>());
    }
}
