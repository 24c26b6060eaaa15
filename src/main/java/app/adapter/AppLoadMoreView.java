/*
 * Supplies the views for a list's load-more footer in the BaseLoadMoreView adapter library.
 * getRootView inflates the item_load_more layout, and each getter returns the child that the base
 * class shows for the loading, complete, end or failed state.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.util.AdapterUtilsKt;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cntvall.mvideo.R;

public final class AppLoadMoreView extends BaseLoadMoreView {

    @Override
    public View getRootView(ViewGroup parent) {
        // The four getters look up their ids inside this inflated layout through the holder, so
        // each id must exist in item_load_more.
        return AdapterUtilsKt.getItemView(parent, R.layout.item_load_more);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(R.id.loadingView);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(R.id.loadComplete);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.loadEnd);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.tvFail);

    }

}
