/*
 * Binds each VideoDetail of a search result list into one row of item_search_result. Each row gets
 * a cover image through ImageLoader, the name, and one label that shows either the score or the
 * update progress. The list is given at construction, and BaseQuickAdapter calls convert for each
 * row it binds. LoadMoreModule adds the library's load-more support, so paging is driven by
 * whoever owns the adapter.
 */
package com.obleza.main.adapter;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cntvall.mvideo.R;
import com.obleza.common.base.BaseApplication;
import com.obleza.main.model.VideoDetail;

import java.util.ArrayList;

import app.util2.ImageLoader;

public final class SearchResultAdapter extends BaseQuickAdapter<VideoDetail, BaseViewHolder> implements LoadMoreModule {

    /**
     * The list passed in becomes the adapter's data, and every row is inflated from
     * item_search_result.
     */
    public SearchResultAdapter(ArrayList<VideoDetail> dataBeans) {
        super(R.layout.item_search_result, dataBeans);
    }

    @Override
    public void convert(BaseViewHolder holder, VideoDetail item) {
        ImageView imageView = (ImageView)holder.getView(R.id.video_cover_iv);

        ImageLoader.loadThumbnail(imageView, item.getPic());
        // category is a boxed Integer, so the null check below runs before comparing with 1; a
        // missing category falls to the progress branch.
        Integer category = item.getCategory();
        // Cleared first, so a recycled row shows no previous item's text when this one has none.
        holder.setText(R.id.update_progress_tv, "");
        // Category 1 shows the score, every other category shows the update progress
        if (category != null && category == 1) {
            // A null or empty score leaves the label empty, and no color is set for this row.
            if (!TextUtils.isEmpty(item.getScore())) {
                BaseViewHolder scoreHolder = holder.setText(R.id.update_progress_tv, item.getScore());
                // The color is resolved through the application context. On API 23 and above the
                // theme-aware getColor is used, below that the older one-argument form. If
                // resources is null, color stays 0 and that value is still applied.
                Resources resources = BaseApplication.getAppContext().getResources();
                int color = 0;
                if (resources != null) {
                    color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? resources.getColor(R.color.cFF6D2F, BaseApplication.getAppContext().getTheme()) : resources.getColor(R.color.cFF6D2F);
                }
                scoreHolder.setTextColor(R.id.update_progress_tv, color);
            }
        } else {
            // This mirrors the score branch with the progress text and its own color resource. An
            // empty progress leaves the label blank and sets no color.
            if (!TextUtils.isEmpty(item.getUpdate_progress())) {
                BaseViewHolder progressHolder = holder.setText(R.id.update_progress_tv, item.getUpdate_progress());
                Resources resources = BaseApplication.getAppContext().getResources();
                int color = 0;
                if (resources != null) {
                    color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? resources.getColor(R.color.c9C9C9C, BaseApplication.getAppContext().getTheme()) : resources.getColor(R.color.c9C9C9C);
                }
                progressHolder.setTextColor(R.id.update_progress_tv, color);
            }
        }
        // The name is set last and unconditionally, whatever the category or label state.
        holder.setText(R.id.video_name_tv, item.getName());
    }
}
