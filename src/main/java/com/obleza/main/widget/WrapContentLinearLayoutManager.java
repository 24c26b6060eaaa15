/*
 * A vertical, non-reversed linear layout manager that turns an exception from a layout pass into a
 * printed stack trace, an analytics event carrying the message, and a debug log line instead of a
 * crash.
 */
package com.obleza.main.widget;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;

import app.analytics.AnalyticsContextHolder;

import kotlin.jvm.internal.Intrinsics;

public final class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        // Orientation 1 is LinearLayoutManager.VERTICAL; false means items are not laid out in
        // reverse.
        super(context, 1, false);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
            String localizedMessage = e.getLocalizedMessage();
            // A null message is reported as "unknown", so the event always has a value.
            if (localizedMessage == null) {
                localizedMessage = "unknown";
            }
            Intrinsics.checkNotNullParameter("event_category_error", "event");
            Intrinsics.checkNotNullParameter(localizedMessage, "key");
            Context analysisContext = AnalyticsContextHolder.context;
            // An unset analytics context makes the catch block itself throw, so the error is then
            // neither reported nor swallowed.
            if (analysisContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("analysisContext");
                throw null;
            }
            MobclickAgent.onEvent(analysisContext, "event_category_error", localizedMessage);
            Log.d("analysis", "event_category_error -> " + localizedMessage);
        }
    }
}
