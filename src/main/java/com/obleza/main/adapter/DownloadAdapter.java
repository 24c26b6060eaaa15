/*
 * Lists downloadable episodes, each with a download status icon. All rows share one layout picked
 * by showIndex: type 0 with a running number, or type 1 with the item title. The delegate reads
 * showIndex on each type lookup, so changing the flag takes effect only when rows are rebound.
 */
package com.obleza.main.adapter;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cntvall.mvideo.R;
import com.obleza.main.model.VideoPlayBean;

import java.util.ArrayList;
import java.util.List;

public final class DownloadAdapter extends BaseDelegateMultiAdapter<VideoPlayBean, BaseViewHolder> {
    public boolean showIndex = true;

    public DownloadAdapter(ArrayList<VideoPlayBean> videoPlayList) {
        super(videoPlayList);
        // The list and position are ignored; the type depends only on showIndex.
        BaseMultiTypeDelegate<VideoPlayBean> delegate = new BaseMultiTypeDelegate<VideoPlayBean>() {
            @Override
            public int getItemType(List<? extends VideoPlayBean> list, int idx) {
                return !showIndex ? 1 : 0;
            }
        };
        setMultiTypeDelegate(delegate);
        // Layouts are registered on the delegate just installed, pairing type 0 with showIndex
        // true and type 1 with false.
        BaseMultiTypeDelegate<VideoPlayBean> multiTypeDelegate = getMultiTypeDelegate();
        if (multiTypeDelegate != null) {
            multiTypeDelegate.addItemType(0, R.layout.item_download_album);
            multiTypeDelegate.addItemType(1, R.layout.item_download_zy);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, VideoPlayBean item) {
        // Numbers are one-based: the row at layout position 0 shows "1".
        helper.setText(R.id.tvEpisode, showIndex ? String.valueOf(helper.getLayoutPosition() + 1) : item.getTitle());
        int state = item.getState();
        int resId;
        // States 0, 1 and 5 share the idle icon, 2 and 3 the downloading icon, and 4 the finished
        // icon; any other state passes resource 0, which removes the background.
        if (state == 0 || state == 1) {
            resId = R.drawable.dl_ic_idle;
        } else if (state == 2 || state == 3) {
            resId = R.drawable.dl_ic_downing;
        } else if (state == 4) {
            resId = R.drawable.dl_ic_dl_finish;
        } else if (state != 5) {
            resId = 0;
        } else {
            resId = R.drawable.dl_ic_idle;
        }
        helper.setBackgroundResource(R.id.downloadStatus, resId);
    }
}
