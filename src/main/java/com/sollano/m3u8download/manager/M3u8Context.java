/*
 * When Android creates this provider, onCreate stores getContext() in the static field appContext
 * so code without a Context of its own can reach the application one. The provider holds no data.
 * Every query, insert, delete, update and type lookup returns null or 0.
 */
package com.sollano.m3u8download.manager;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 使用ContentProvider获取全局Context
 */
public class M3u8Context extends ContentProvider {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    @Override
    public boolean onCreate() {
        appContext = getContext();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

}
