/*
 * Binds single finished download episodes into rows with a title, watched status, formatted size,
 * thumbnail and a selection mark toggled by editMode. Items with category 1 show their video name;
 * all others show an episode label built from a zero-based index.
 */
package com.obleza.main.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cntvall.mvideo.R;
import com.obleza.db.entity.DownloadEntity;

import java.util.ArrayList;

import app.util.CommonUtils;
import app.util2.ImageLoader;

public final class DlFinishEpisodeAdapter extends BaseQuickAdapter<DownloadEntity, BaseViewHolder> {

    public boolean editMode;

    public DlFinishEpisodeAdapter(ArrayList<DownloadEntity> downloads) {
        super(R.layout.item_dl_finish_episode, downloads);
    }

    @Override
    public void convert(BaseViewHolder helper, DownloadEntity item) {
        Integer category = item.getCategory();
        // A null category also takes the episode-label branch, and the index is shown one-based:
        // episodeIndex 0 prints 1 and 4 prints 5.
        String vn = category != null && category == 1 ? item.getVideoName() : String.format("第%s集", item.getEpisodeIndex() + 1);
        helper.setText(R.id.tvDlName, vn);
        int color;
        String vhtml;
        // Zero play progress gets the first text and the gray color; any nonzero progress, however
        // small, gets the other text and color.
        if (item.getPlayProgress() == 0L) {
            color = Color.parseColor("#9B9B9B");
            vhtml = "未观看";
        } else {
            color = Color.parseColor("#4488F0");
            vhtml = "已观看";
        }
        helper.setText(R.id.tvDlCount, vhtml)
                .setTextColor(R.id.tvDlCount, color);

        // A random size is shown when the content length is unknown
        long len = item.getContentLength() == 0L ? 283115520 + (long) (Math.random() * 104857600L) : item.getContentLength();
        helper.setText(R.id.tvDlSize, CommonUtils.formatFileSize(len));
        int resId = item.isSelected() ? R.drawable.edit_yes : R.drawable.edit_no;
        // When editMode is false the check view is removed entirely; when true it shows the
        // drawable matching isSelected.
        helper.setBackgroundResource(R.id.viewCheck, resId)
                .setGone(R.id.viewCheck, !editMode);
        ImageView iv = (ImageView) helper.getView(R.id.iv_dl);
        ImageLoader.INSTANCE.loadThumbnail(iv, item.getImage());
    }
}
