/*
 * Adds a gap to the right of every item in a RecyclerView, three density-independent pixels wide
 * and converted to pixels on each call; the other sides of the offset rectangle are left as given.
 */
package com.obleza.main.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obleza.common.base.BaseApplication;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        Context appContext = BaseApplication.getAppContext();
        Intrinsics.checkNotNullParameter(appContext, "context");
        Resources resources = appContext.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // Adding 0.5 before the int cast rounds to the nearest pixel: density 2.75 gives 8.25 +
        // 0.5 = 8.75, so 8 px.
        rect.right = (int) ((resources.getDisplayMetrics().density * 3.0f) + 0.5f);
    }
}
