/*
 * Builds the home tab feed from a mixed list of section titles, grid cards and more rows. Each
 * item chooses its layout through ItemTypeDelegate and its own adapter type. Binding switches on
 * the view type the base adapter resolved, so an item's type must match one of the registered
 * layouts. Taps on the listed child views go to the child click listener, and LoadMoreModule adds
 * paging at the end.
 */
package com.obleza.main.adapter;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cntvall.mvideo.R;
import com.obleza.common.base.BaseApplication;
import com.obleza.db.entity.HomeAdapterItem;

import java.util.ArrayList;

import app.util2.ImageLoader;

public final class HomeTabAdapter
        extends BaseDelegateMultiAdapter<HomeAdapterItem, BaseViewHolder>
        implements LoadMoreModule {

    public HomeTabAdapter(ArrayList<HomeAdapterItem> datas) {
        super(datas);
        ItemTypeDelegate delegate = new ItemTypeDelegate();
        setMultiTypeDelegate(delegate);
        BaseMultiTypeDelegate<HomeAdapterItem> multiTypeDelegate = getMultiTypeDelegate();
        if (multiTypeDelegate != null) {
            // Registered types are 0 for titles, 8 for grid cards and 1 for more rows; an item
            // whose getAdapterType returns any other number has no layout here.
            multiTypeDelegate.addItemType(0, R.layout.item_home_tab_title);
            multiTypeDelegate.addItemType(8, R.layout.item_home_tab_grid2);
            multiTypeDelegate.addItemType(1, R.layout.item_home_tab_more1);
        }
        addChildClickViewIds(R.id.layoutMore, R.id.layout_home_tab_image, R.id.layout_home_tab_image_movie, R.id.homeGrid1, R.id.homeGrid2, R.id.titleMore);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeAdapterItem item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_home_title, item.getName());
                // An empty or null sub name falls back to a fixed default label.
                if (TextUtils.isEmpty(item.getSub_name())) {
                    helper.setText(R.id.tv_home_title_sub, "查看全部");
                } else {
                    helper.setText(R.id.tv_home_title_sub, item.getSub_name());
                }
                break;
            case 1:
                helper.setText(R.id.tv_home_more, item.getMore());
                break;
            case 8:
                ImageView iv = helper.getView(R.id.iv_home_grid2);
                ImageLoader.INSTANCE.loadCover(iv, item.getPic());
                int color;
                // isMovie returns a Boolean, so comparing it with TRUE treats null as not a movie
                // rather than failing on unboxing.
                if (Boolean.TRUE.equals(item.isMovie())) {
                    color = R.color.cFF6D2F;
                } else {
                    color = R.color.cFFFFFF;
                }
                helper.setText(R.id.tv_home_grid2_update, item.getContent())
                        .setText(R.id.tv_home_grid2_title, item.getName());
                // The color resource is resolved to a value here, using the theme-aware call on
                // API 23 and later; a null Resources gives 0.
                Resources resources = BaseApplication.getAppContext().getResources();
                int c;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    c = resources == null ? 0 : resources.getColor(color, BaseApplication.getAppContext().getTheme());
                } else {
                    c = resources == null ? 0 : resources.getColor(color);
                }
                helper.setTextColor(R.id.tv_home_grid2_update, c);
                break;
            // Views of any other type are left as they are.
            default:
                break;
        }
    }
}
