/*
 * Tells the home grid how many of its 3 columns each item occupies, based on the item's view type
 * as reported by the home recycler's current adapter.
 */
package app.home.recommend;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cntvall.mvideo.R;

public final class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final RecommendFragment host;

    public HomeSpanSizeLookup(RecommendFragment host) {
        this.host = host;
    }

    // Item types 7 and 8 take a single column; every other type spans the full row of 3.
    @Override
    public int getSpanSize(int position) {
        Integer itemViewType;
        RecyclerView.Adapter adapter;
        RecyclerView recyclerView = (RecyclerView) this.host.findCachedView(R.id.homeRecycler);
        // Without a recycler or an adapter, the view type stays null and the item falls through to
        // the full width of 3.
        if (recyclerView == null || (adapter = recyclerView.getAdapter()) == null) {
            itemViewType = null;
        } else {
            itemViewType = Integer.valueOf(adapter.getItemViewType(position));
        }
        // Example: a position of type 7 returns 1, so three such items share a row; a position of
        // any other type, or one whose type is unknown, returns 3.
        return (itemViewType != null && itemViewType.intValue() == 7) || (itemViewType != null && itemViewType.intValue() == 8) ? 1 : 3;
    }
}
