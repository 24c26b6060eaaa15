/*
 * Receives one page of home feed data for the owner fragment and drives the adapter's load-more
 * state. Missing or empty data, or a next version of -1, marks paging as finished. Otherwise the
 * items are appended, load-more is marked complete, and the fragment's nextVersion and mPage are
 * advanced for the next request.
 */
package app.home.recommend;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obleza.db.entity.HomeAdapterItem;
import com.obleza.db.entity.HomeTabAdapterModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HomeDataLoadedCallback extends Lambda<Unit> implements Function1<HomeTabAdapterModel, Unit> {
    public final RecommendFragment owner;

    public HomeDataLoadedCallback(RecommendFragment owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Unit invoke(HomeTabAdapterModel homeTabAdapterModel) {
        Intrinsics.checkNotNullParameter(homeTabAdapterModel, "t");
        // Results that arrive after the host activity is gone are dropped without touching the
        // adapter.
        if (owner.isActivityAvailable()) {
            ArrayList<HomeAdapterItem> datas = homeTabAdapterModel.getDatas();
            // A null or empty list ends paging here.
            if (datas == null || datas.isEmpty()) {
                owner.getMAdapter().getLoadMoreModule().loadMoreEnd(true);
            } else {
                BaseQuickAdapter homeAdapter = owner.getMAdapter();
                ArrayList<HomeAdapterItem> datas2 = homeTabAdapterModel.getDatas();
                Intrinsics.checkNotNull(datas2);
                homeAdapter.addData(datas2);
                // A next version of -1 ends paging even though this page's items were just added,
                // so the last page still shows.
                if (homeTabAdapterModel.getNextVersion() == -1) {
                    owner.getMAdapter().getLoadMoreModule().loadMoreEnd(true);
                } else {
                    owner.getMAdapter().getLoadMoreModule().loadMoreComplete();
                    // Example: a page returning nextVersion 42 while mPage is 1 leaves nextVersion
                    // at 42 and mPage at 2.
                    owner.nextVersion = homeTabAdapterModel.getNextVersion();
                    owner.mPage = owner.mPage + 1;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
