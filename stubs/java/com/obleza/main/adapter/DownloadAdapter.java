package com.obleza.main.adapter;

import java.util.ArrayList;

/**
 * TEMPORARY stand-in so com/obleza/main/AdapterFactory.java (whose nested Download factory builds
 * this adapter) compiles for the download screens before the download-choice part brings
 * src/main/java/com/obleza/main/adapter/DownloadAdapter.java into the build. Delete this file when
 * that file's exclude line goes.
 */
public final class DownloadAdapter {
    public DownloadAdapter(ArrayList<?> downloads) {
    }
}
