/*
 * Shows the hot search list as ranked rows: the keyword plus a one-based rank number whose color
 * marks the top three. Both rank and color depend only on the row's layout position, so moved rows
 * need a rebind for them to follow.
 */
package com.obleza.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cntvall.mvideo.R;
import com.obleza.db.entity.HotSearchItem;

import java.util.ArrayList;

public final class HotSearchAdapter
        extends BaseQuickAdapter<HotSearchItem, BaseViewHolder> {

    public HotSearchAdapter(final ArrayList<HotSearchItem> dataBeans) {
        super(R.layout.item_hot_search, dataBeans);
    }

    @Override
    public void convert(BaseViewHolder holder, HotSearchItem item) {
        int numTextLc;
        // Positions 0, 1 and 2 each get their own color, and position 3 onward shares c333333.
        // Example: position 2 shows rank "3" in cFFD9CA.
        switch (holder.getLayoutPosition()) {
            case 0:
                numTextLc = R.color.cD0021B;
                break;
            case 1:
                numTextLc = R.color.cFF6D2F;
                break;
            case 2:
                numTextLc = R.color.cFFD9CA;
                break;
            default:
                numTextLc = R.color.c333333;
        }
        holder.setText(R.id.hot_keywords_tv, item.name)
                .setText(R.id.hot_num_tv, String.valueOf(holder.getLayoutPosition() + 1))
                .setTextColorRes(R.id.hot_num_tv, numTextLc);
    }
}
