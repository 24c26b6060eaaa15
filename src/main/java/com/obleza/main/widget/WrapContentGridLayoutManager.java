/*
 * A grid layout manager that keeps a failing layout pass from crashing. Any exception thrown while
 * laying out children is printed, reported as an analytics event with its message, and logged,
 * after which the pass simply ends.
 */
package com.obleza.main.widget;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;

import app.analytics.AnalyticsContextHolder;

import kotlin.jvm.internal.Intrinsics;

public final class WrapContentGridLayoutManager extends GridLayoutManager {
    public WrapContentGridLayoutManager(Context context, int i) {
        super(context, i);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
            String localizedMessage = e.getLocalizedMessage();
            if (localizedMessage == null) {
                // A missing message is reported as "unknown", so the event always carries a value.
                localizedMessage = "unknown";
            }
            Intrinsics.checkNotNullParameter("event_category_error", "event");
            Intrinsics.checkNotNullParameter(localizedMessage, "key");
            Context analysisContext = AnalyticsContextHolder.context;
            // If the analytics context is unset, this throws from inside the catch, so in that
            // case a layout failure still escapes.
            if (analysisContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("analysisContext");
                throw null;
            }
            MobclickAgent.onEvent(analysisContext, "event_category_error", localizedMessage);
            Log.d("analysis", "event_category_error -> " + localizedMessage);
        }
    }
}
