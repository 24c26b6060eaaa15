/*
 * Binds watch history entries in the same row layout as favorites: cover thumbnail, name, watch
 * time and an edit mark. Clicks on the edit container go to the child click listener; the caller
 * flips editing and each item's isSelect, then rebinds.
 */
package com.obleza.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cntvall.mvideo.R;
import com.obleza.db.entity.HistoryVideoEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.util2.ImageLoader;

public final class HistoryAdapter extends BaseQuickAdapter<HistoryVideoEntity, BaseViewHolder> {

    public boolean editing;

    public HistoryAdapter(ArrayList<HistoryVideoEntity> historyVideoBeans) {
        super(R.layout.item_history_play, historyVideoBeans);
        addChildClickViewIds(R.id.edit_button_fl);
    }

    @Override
    public void convert(BaseViewHolder helper, HistoryVideoEntity item) {
        ImageView imageView = helper.getView(R.id.cover_iv);
        ImageLoader.INSTANCE.loadThumbnail(imageView, item.pic);
        helper.setText(R.id.video_name_tv, item.name);
        long millis = item.data;
        // A new formatter is built on each bind and uses the default time zone, so the same millis
        // read differently on devices set to other zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String timeStr = sdf.format(new Date(millis));
        helper.setText(R.id.watch_time_tv, timeStr)
                .setGone(R.id.edit_button_fl, !editing);

        helper.setBackgroundResource(R.id.edit_button_iv, item.isSelect ? R.drawable.edit_yes
                : R.drawable.edit_no);
    }
}
