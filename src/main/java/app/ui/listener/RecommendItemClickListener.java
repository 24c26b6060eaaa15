/*
 * Opens the video detail screen for a tapped recommendation. It reads the item from the adapter it
 * was built with, not from the adapter passed to the callback.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obleza.db.entity.CommonModel;
import com.obleza.main.VideoDetailActivity;
import com.obleza.main.adapter.CategoryListAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class RecommendItemClickListener implements OnItemClickListener {
    public final Activity owner;
    /**
     * Must be the adapter attached to the clicked list, since position i indexes into its data.
     */
    public final CategoryListAdapter adapter;

    public RecommendItemClickListener(Activity contextOwner, CategoryListAdapter adapter) {
        this.owner = contextOwner;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        Intrinsics.checkNotNullParameter(baseQuickAdapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        Intent intent = new Intent(this.owner, VideoDetailActivity.class);
        // The model's id is widened to long for the videoId extra.
        intent.putExtra("videoId", (long) ((CommonModel) this.adapter.getData().get(i)).getId());
        this.owner.startActivity(intent);
    }
}
