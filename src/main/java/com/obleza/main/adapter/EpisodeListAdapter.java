/*
 * Binds an album's episode buttons. Each shows the item title or its one-based position, a
 * highlight on the selected position, an optional marker icon, and a chosen text size. The caller
 * drives it through public fields: selectedPosition, the marker settings limitEnabled, limitCount
 * and limitMode, and largeText, and must rebind rows for changes to show.
 */
package com.obleza.main.adapter;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cntvall.mvideo.R;
import com.obleza.common.base.BaseApplication;
import com.obleza.db.entity.EpisodesResponse;

import java.util.ArrayList;

public final class EpisodeListAdapter
        extends BaseQuickAdapter<EpisodesResponse, BaseViewHolder> {
    /**
     * Master switch for the marker icon; when false the icon is hidden on every row whatever the
     * count or mode.
     */
    public boolean limitEnabled;
    public boolean largeText;
    public int limitCount;
    public int limitMode;
    /**
     * The same list given to the base adapter; its size is used when counting from the end, so it
     * must stay the list the adapter shows.
     */
    public ArrayList<EpisodesResponse> episodeList;
    /**
     * Defaults to 0, so the first episode is highlighted until the caller sets another position.
     */
    public int selectedPosition;


    public EpisodeListAdapter(ArrayList<EpisodesResponse> episodes) {
        super(R.layout.item_episode_album, episodes);
        episodeList = episodes;
        // The default mode 2 counts marked episodes from the end of the list.
        limitMode = 2;
    }

    @Override
    public void convert(BaseViewHolder helper, EpisodesResponse item) {
        TextView tv = helper.getView(R.id.tv_episode);
        if (TextUtils.isEmpty(item.title)) {
            tv.setText(String.valueOf(helper.getLayoutPosition() + 1));
        } else {
            tv.setText(item.title);
        }
        // Mode 3 shows the icon on the first limitCount episodes, any other mode on the last limitCount
        helper.setVisible(R.id.epi_top_icon, limitEnabled && limitCount > 0 && !(limitMode == 3 ?
                helper.getLayoutPosition() >= limitCount :
                episodeList.size() - helper.getLayoutPosition() > limitCount));

        int color;
        if (selectedPosition == helper.getLayoutPosition()) {
            tv.setBackgroundResource(R.drawable.shape_episode_seleteted);
            Resources resources = BaseApplication.getAppContext().getResources();
            // The getColor call that takes a theme exists from API 23; older releases use the
            // single-argument form. A null Resources gives color 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color = resources == null ? 0 : resources.getColor(R.color.cFD4906, BaseApplication.getAppContext().getTheme());
            } else {
                color = resources == null ? 0 : resources.getColor(R.color.cFD4906);
            }
            tv.setTextColor(color);
        } else {
            tv.setBackgroundResource(R.drawable.shape_episode);
            Resources resources = BaseApplication.getAppContext().getResources();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color = resources == null ? 0 : resources.getColor(R.color.c333333, BaseApplication.getAppContext().getTheme());
            } else {
                color = resources == null ? 0 : resources.getColor(R.color.c333333);
            }
            tv.setTextColor(color);
        }
        // The sizes are in scaled pixels, the unit TextView applies to a bare size.
        tv.setTextSize(largeText ? 16 : 12);
    }
}
