/*
 * Handles taps on a child view inside a favorites row: it passes the tapped FavoriteEntity to
 * FavoriteActivity.toggleSelection on the owner's activity, then redraws the whole list.
 */
package app.ui.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obleza.db.entity.FavoriteEntity;
import com.obleza.main.FavoriteActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteChildClickListener implements OnItemChildClickListener {
    public final FavoriteActivity.ListObserver owner;
    /**
     * Indexed directly by the adapter position, so it must hold the same entries in the same order
     * as the adapter; a shorter list throws IndexOutOfBoundsException.
     */
    public final List items;

    public FavoriteChildClickListener(FavoriteActivity.ListObserver favoriteActivity, List list) {
        this.owner = favoriteActivity;
        this.items = list;
    }

    public final void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        FavoriteActivity.toggleSelection(this.owner.activity, (FavoriteEntity) this.items.get(position));
        RecyclerView.Adapter listAdapter = this.owner.activity.adapter;
        if (listAdapter != null) {
            // notifyDataSetChanged rebinds every row, so any row the toggle affected is redrawn; a
            // null adapter skips the redraw.
            listAdapter.notifyDataSetChanged();
        }

    }
}
