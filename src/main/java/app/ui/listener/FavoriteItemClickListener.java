/*
 * Handles a tap on a whole favorites row. The tapped entity is always passed to
 * FavoriteActivity.toggleSelection first; then, if the bottom_info_ll layout is visible, the list
 * is redrawn, and otherwise VideoDetailActivity opens for that favorite's videoId.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cntvall.mvideo.R;
import com.obleza.db.entity.FavoriteEntity;
import com.obleza.main.FavoriteActivity;
import com.obleza.main.VideoDetailActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteItemClickListener implements OnItemClickListener {
    public final FavoriteActivity.ListObserver owner;
    /**
     * Indexed directly by the adapter position, so it must match the adapter's entries and order.
     */
    public final List items;

    public FavoriteItemClickListener(FavoriteActivity.ListObserver favoriteActivity, List list) {
        this.owner = favoriteActivity;
        this.items = list;
    }

    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        // The toggle runs in both branches, including taps that go on to open the detail screen.
        FavoriteActivity.toggleSelection(this.owner.activity, (FavoriteEntity) this.items.get(position));
        LinearLayout bottomLayout = (LinearLayout) this.owner.activity._$_findCachedViewById(R.id.bottom_info_ll);
        Intrinsics.checkNotNullExpressionValue(bottomLayout, "bottom_info_ll");
        // 0 is View.VISIBLE; only that value counts, so INVISIBLE and GONE both lead to the detail
        // screen.
        if (bottomLayout.getVisibility() == 0) {
            RecyclerView.Adapter listAdapter = this.owner.activity.adapter;
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        } else {
            Intent intent = new Intent(this.owner.activity, VideoDetailActivity.class);
            intent.putExtra("videoId", ((FavoriteEntity) this.items.get(position)).videoId);
            this.owner.activity.startActivity(intent);
        }

    }
}
