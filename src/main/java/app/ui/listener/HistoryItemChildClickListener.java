/*
 * Handles a tap on a child view inside a history row. It toggles the selection of the
 * HistoryVideoEntity at that position on the host activity, then redraws the list so the change
 * shows. The list given at construction is indexed by adapter position, so it must be the same
 * list, in the same order, that the adapter displays.
 */
package app.ui.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obleza.db.entity.HistoryVideoEntity;
import com.obleza.main.HistoryActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryItemChildClickListener implements OnItemChildClickListener {
    public final HistoryActivity.HistoryHost host;
    public final List items;

    public HistoryItemChildClickListener(HistoryActivity.HistoryHost host, List list) {
        this.host = host;
        this.items = list;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        // A position outside the list makes get throw IndexOutOfBoundsException before any
        // selection change.
        HistoryActivity.toggleEntitySelection(this.host.activity, (HistoryVideoEntity) this.items.get(position));
        RecyclerView.Adapter adapter2 = this.host.activity.adapter;
        if (adapter2 != null) {
            // notifyDataSetChanged rebinds every row, not just the toggled one, and the refresh is
            // skipped if the activity has no adapter yet.
            adapter2.notifyDataSetChanged();
        }
    }
}
