/*
 * Binds recommended CommonModel items into portrait cards showing cover, update progress and name.
 * The constructor passes no data list, so items are supplied later through the base adapter.
 */
package com.obleza.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cntvall.mvideo.R;
import com.obleza.db.entity.CommonModel;

import app.util2.ImageLoader;

public final class RecommendPortraitListAdapter
        extends BaseQuickAdapter<CommonModel, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder helper, CommonModel item) {
        ImageView iv = helper.getView(R.id.iv_recommend);
        ImageLoader.INSTANCE.loadCover(iv, item.getPic());
        helper.setText(R.id.tv_recommend_update, item.getUpdate_progress())
                .setText(R.id.tv_recommend_title, item.getName());
    }

    /**
     * Because the class is final, this protected constructor can be called only from within
     * com.obleza.main.adapter.
     */
    protected RecommendPortraitListAdapter() {
        super(R.layout.item_recommend_portrait);
    }
}
