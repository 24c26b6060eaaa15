/*
 * Shows each stored search keyword string as plain text in the keyword layout, with no other state
 * per item.
 */
package com.obleza.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cntvall.mvideo.R;

import java.util.List;

public class HistorySearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HistorySearchAdapter(List<String> list) {
        super(R.layout.layout_keywords, list);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.keywords_tv, item);
    }
}
