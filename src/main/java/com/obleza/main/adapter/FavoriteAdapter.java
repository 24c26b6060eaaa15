/*
 * Binds favorite entries into the row layout that history also uses: cover, name, a formatted
 * timestamp and an edit mark. Taps on the edit container reach the base adapter's child click
 * listener, and the public editing flag together with each item's isSelect controls the mark.
 */
package com.obleza.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cntvall.mvideo.R;
import com.obleza.db.entity.FavoriteEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.util2.ImageLoader;

public final class FavoriteAdapter extends BaseQuickAdapter<FavoriteEntity, BaseViewHolder>
       {

    public boolean editing;

    public FavoriteAdapter(ArrayList<FavoriteEntity> historyVideoBeans) {
        super(R.layout.item_history_play, historyVideoBeans);
        // Registers the edit container so its taps reach the child click listener rather than the
        // row click.
        addChildClickViewIds(R.id.edit_button_fl);
    }

    @Override
    public void convert(BaseViewHolder helper, FavoriteEntity item) {
        ImageView imageView = helper.getView(R.id.cover_iv);
        ImageLoader.INSTANCE.loadThumbnail(imageView, item.pic);
        helper.setText(R.id.video_name_tv, item.name);
        // data is read as epoch milliseconds and formatted in the default locale and time zone;
        // for example, 0 renders as 1970-01-01 00:00:00 in UTC.
        long millis = item.data;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String timeStr = sdf.format(new Date(millis));
        helper.setText(R.id.watch_time_tv, timeStr)
                .setGone(R.id.edit_button_fl, !editing);

        helper.setBackgroundResource(R.id.edit_button_iv, item.isSelect ? R.drawable.edit_yes
                : R.drawable.edit_no);
    }
}
