/*
 * Reports each home item's own adapter type as its view type, so HomeTabAdapter uses the layout it
 * registered for that number.
 */
package com.obleza.main.adapter;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.obleza.db.entity.HomeAdapterItem;

import java.util.List;

public final class ItemTypeDelegate extends BaseMultiTypeDelegate<HomeAdapterItem> {
    @Override
    public int getItemType(List<? extends HomeAdapterItem> data, int position) {
        return data.get(position).getAdapterType();
    }
}
