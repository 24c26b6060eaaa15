package app.home.recommend;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obleza.db.entity.HomeAdapterItem;
import com.obleza.db.entity.HomeTabAdapterModel;

import java.util.ArrayList;

/**
 * Appends one page of home data to the adapter and advances the paging state.
 */
public final class HomeDataLoadedCallback extends w.p.c.i implements w.p.b.l<HomeTabAdapterModel, w.j> {
    public final RecommendFragment owner;

    public HomeDataLoadedCallback(RecommendFragment owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object obj) {
        HomeTabAdapterModel homeTabAdapterModel = (HomeTabAdapterModel) obj;
        w.p.c.h.e(homeTabAdapterModel, "t");
        if (owner.isActivityAvailable()) {
            ArrayList<HomeAdapterItem> datas = homeTabAdapterModel.getDatas();
            // Only a non-null empty list ends paging here; a null list goes to the append branch.
            if (datas != null && datas.isEmpty()) {
                owner.getHomeAdapter().getLoadMoreModule().loadMoreEnd(true);
            } else {
                BaseQuickAdapter homeAdapter = owner.getHomeAdapter();
                ArrayList<HomeAdapterItem> datas2 = homeTabAdapterModel.getDatas();
                w.p.c.h.c(datas2);
                homeAdapter.addData(datas2);
                // A nextVersion of -1 marks the last page.
                if (homeTabAdapterModel.getNextVersion() == -1) {
                    owner.getHomeAdapter().getLoadMoreModule().loadMoreEnd(true);
                } else {
                    owner.getHomeAdapter().getLoadMoreModule().loadMoreComplete();
                    // The version and page counter are kept for the next request; for example,
                    // page 2 becomes 3.
                    owner.nextVersion = homeTabAdapterModel.getNextVersion();
                    owner.page = owner.page + 1;
                }
            }
        }
        return w.j.a;
    }
}
