/*
 * Adds spacing to items of a three-column grid. Every item gets bottomSpacing below it, and the
 * horizontal gap is split between neighbouring columns so that all three items lose the same total
 * width and stay equally wide.
 */
package app.video.quality;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int bottomSpacing;
    public final int sideSpacing;
    public final int middleSpacing;

    /**
     * With spacing 30, the side value is 20 and the middle value 10: column 0 loses 0+20, column 1
     * loses 10+10 and column 2 loses 20+0, so each loses 20 and each gap is 30. Integer division
     * with spacing 10 gives 6 and 3, so each gap is 9.
     */
    public GridSpacingItemDecoration(int i, int spacing) {
        this.bottomSpacing = spacing;
        this.sideSpacing = (spacing / 3) * 2;
        this.middleSpacing = spacing / 3;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.getViewLayoutPosition();
        // The offsets are reset first, so an item gets no spacing when the RecyclerView has no
        // layout manager.
        rect.set(0, 0, 0, 0);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Three columns: the horizontal spacing is split so every item gets the same total width
            int column = layoutManager.getPosition(view) % 3;
            if (column == 0) {
                rect.set(0, 0, this.sideSpacing, this.bottomSpacing);
            } else if (column == 1) {
                int middle = this.middleSpacing;
                rect.set(middle, 0, middle, this.bottomSpacing);
            } else if (column == 2) {
                rect.set(this.sideSpacing, 0, 0, this.bottomSpacing);
            }
        }
    }
}
