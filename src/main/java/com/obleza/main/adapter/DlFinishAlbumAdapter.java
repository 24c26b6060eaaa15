/*
 * Binds finished download albums into list rows with name, video count, formatted size, thumbnail
 * and a selection mark. The caller sets the public editMode flag to show or hide the mark, and
 * each item's isSelected state picks its drawable; rows must be rebound for either change to
 * appear.
 */
package com.obleza.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cntvall.mvideo.R;
import com.obleza.db.entity.DownloadEntity;

import java.util.ArrayList;

import app.util.CommonUtils;
import app.util2.ImageLoader;

public final class DlFinishAlbumAdapter extends BaseQuickAdapter<DownloadEntity, BaseViewHolder> {

    /**
     * When false the check view is gone; when true it shows edit_yes or edit_no for each item.
     */
    public boolean editMode;

    public DlFinishAlbumAdapter(ArrayList<DownloadEntity> downloads) {
        super(R.layout.item_dl_finish_list, downloads);
    }

    @Override
    public void convert(BaseViewHolder helper, DownloadEntity item) {
        // A random size is shown when the total length is unknown
        long len = item.getAlbumTotalLength() == 0L ? 283115520 + (long) (Math.random() * 104857600L) : item.getAlbumTotalLength();
        int resId = item.isSelected() ? R.drawable.edit_yes : R.drawable.edit_no;
        helper.setText(R.id.tvDlName, item.getVideoName())
                .setText(R.id.tvDlCount, String.format("%d个视频", item.getAlbumCount()))
                .setText(R.id.tvDlSize, CommonUtils.formatFileSize(len))
                .setBackgroundResource(R.id.viewCheck, resId)
                .setGone(R.id.viewCheck, !editMode);
        ImageView iv = (ImageView) helper.getView(R.id.iv_dl);
        // Items whose source equals "vimeo" use their own image; all others use the album image.
        String image = "vimeo".equals(item.getSourceWebUrl()) ? item.getImage() : item.getAlbumImage();
        ImageLoader.INSTANCE.loadThumbnail(iv, image);
    }
}
