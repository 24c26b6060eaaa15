/*
 * Lists playback sources as numbered rows. Each row is labelled by its position and is highlighted
 * when that position equals selectedPosition.
 */
package com.obleza.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cntvall.mvideo.R;
import com.obleza.db.entity.PlayInfoResponse;

import java.util.ArrayList;
import java.util.Arrays;

public final class SourceListAdapter extends BaseQuickAdapter<PlayInfoResponse, BaseViewHolder> {
    /**
     * This is the layout position of the highlighted row and starts at 0. convert reads it only
     * when a row is bound, so a change shows on rows as they are next bound.
     */
    public int selectedPosition;

    public SourceListAdapter(ArrayList<PlayInfoResponse> sources) {
        super(R.layout.item_source, sources);
    }

    @Override
    public void convert(BaseViewHolder holder, PlayInfoResponse item) {
        int pos = holder.getLayoutPosition();
        // The label number is pos + 1, so position 0 shows 1; no field of the item itself is used.
        String format = String.format("线路%d", Arrays.copyOf(new Object[]{Integer.valueOf(pos + 1)}, 1));
        holder.setText(R.id.tv_source_url, format);

        holder.setTextColorRes(R.id.tv_source_url, this.selectedPosition == pos ? R.color.cFD4906 : R.color.c4A4A4A);
    }
}
