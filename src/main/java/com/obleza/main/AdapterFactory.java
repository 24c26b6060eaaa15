/*
 * Supplies three stateless Kotlin Function0 singletons whose invoke() builds a new download-list
 * adapter over a fresh empty ArrayList: the outer class builds DlFinishEpisodeAdapter, Running
 * builds DlRunningAdapter and Download builds DownloadAdapter. DownloadFinishActivity passes
 * INSTANCE to LazyKt.lazy, so its adapter is built on first access.
 */
package com.obleza.main;

import com.obleza.main.adapter.DlFinishEpisodeAdapter;
import com.obleza.main.adapter.DlRunningAdapter;
import com.obleza.main.adapter.DownloadAdapter;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdapterFactory extends Lambda<DlFinishEpisodeAdapter> implements Function0<DlFinishEpisodeAdapter> {
    public AdapterFactory() {
        // Arity 0 matches Function0, whose invoke() takes no arguments; each call returns a
        // separate adapter with its own list.
        super(0);
    }

    @Override
    public final DlFinishEpisodeAdapter invoke() {
        return new DlFinishEpisodeAdapter(new ArrayList<>());
    }

    public static final AdapterFactory INSTANCE = new AdapterFactory();

    public static final class Running extends Lambda<DlRunningAdapter> implements Function0<DlRunningAdapter> {
        public static final Running INSTANCE = new Running();

        public Running() {
            super(0);
        }

        @Override
        public DlRunningAdapter invoke() {
            return new DlRunningAdapter(new ArrayList<>());
        }
    }

    public static final class Download extends Lambda<DownloadAdapter> implements Function0<DownloadAdapter> {
        public static final Download INSTANCE = new Download();

        public Download() {
            super(0);
        }

        @Override
        public DownloadAdapter invoke() {
            return new DownloadAdapter(new ArrayList<>());
        }
    }
}
