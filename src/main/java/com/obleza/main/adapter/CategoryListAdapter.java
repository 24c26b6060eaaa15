/*
 * Binds CommonModel items into a grid cell showing a cover, a name and a subtitle line, with
 * paging at the end added through LoadMoreModule. The subtitle text and its color are chosen per
 * item from scoreMode, which the caller sets before the rows are bound.
 */
package com.obleza.main.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cntvall.mvideo.R;
import com.obleza.db.entity.CommonModel;

import java.util.ArrayList;

import app.util2.ImageLoader;

public final class CategoryListAdapter extends BaseQuickAdapter<CommonModel, BaseViewHolder>
        implements LoadMoreModule {

    /**
     * Only the value 1 switches subtitles to the score; any other value, including the default 0,
     * shows update progress.
     */
    public int scoreMode;

    public CategoryListAdapter(ArrayList<CommonModel> data) {
        super(R.layout.item_home_tab_grid2, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CommonModel item) {
        String sub_name;
        int color;
        // Example: with scoreMode 1 but an empty or null score, the else branch runs and the item
        // shows its update progress in the other color.
        if (scoreMode == 1 && !TextUtils.isEmpty(item.getScore())) {
            sub_name = item.getScore();
            color = R.color.cFF6D2F;
        } else {
            sub_name = item.getUpdate_progress();
            // A missing progress value shows as an empty subtitle.
            if (sub_name == null) {
                sub_name = "";
            }
            color = R.color.cFFFFFF;
        }
        helper
                .setText(R.id.tv_home_grid2_title, item.getName())
                .setText(R.id.tv_home_grid2_update, sub_name)
                .setTextColorRes(R.id.tv_home_grid2_update, color);
        ImageView iv = (ImageView) helper.getView(R.id.iv_home_grid2);
        ImageLoader.INSTANCE.loadCover(iv, item.getPic());
    }
}
