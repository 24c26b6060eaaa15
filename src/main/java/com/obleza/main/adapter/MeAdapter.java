/*
 * Binds the profile menu: each name string is shown with the icon at the same position in
 * iconResIds.
 */
package com.obleza.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cntvall.mvideo.R;

import java.util.ArrayList;

public final class MeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * There are five icons, matched to rows by layout position; a name list longer than five
     * throws ArrayIndexOutOfBoundsException when the sixth row binds.
     */
    public final int[] iconResIds = {
            R.drawable.ic_me_list_download,
            R.drawable.ic_me_list_history,
            R.drawable.ic_me_list_favorite,
            R.drawable.ic_me_list_connect,
            R.drawable.ic_me_list_lock_more,
    };

    public MeAdapter(ArrayList<String> nameList) {
        super(R.layout.item_me, nameList);
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.name, item)
                .setBackgroundResource(R.id.icon, iconResIds[holder.getLayoutPosition()]);
    }
}
