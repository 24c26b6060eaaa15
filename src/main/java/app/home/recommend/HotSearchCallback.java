/*
 * Callback for a search fragment's hot search request. On either outcome it hides the search
 * loading view. On success it also stores the returned HotSearchModel on the fragment, then
 * displays it. Both branches do nothing once the host activity is no longer available.
 */
package app.home.recommend;

import com.cntvall.mvideo.R;
import com.obleza.common.widget.LoadingView;
import com.obleza.db.entity.HotSearchModel;
import com.obleza.main.fragment.SearchBaseFragment;

import app.net.callback.LoginCallback;

import kotlin.jvm.internal.Intrinsics;

public final class HotSearchCallback implements LoginCallback {
    public final SearchBaseFragment fragment;

    public HotSearchCallback(SearchBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "ex");
        if (fragment.isActivityAvailable()) {
            ((LoadingView) fragment.findCachedView(R.id.searchLoading)).hideAll();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The result arrives as Object and is cast; any other type throws ClassCastException
        // before any view work.
        HotSearchModel hotSearchModel = (HotSearchModel) obj;
        Intrinsics.checkNotNullParameter(hotSearchModel, "t");
        if (fragment.isActivityAvailable()) {
            ((LoadingView) fragment.findCachedView(R.id.searchLoading)).hideAll();
            // The model is stored first, so it is already on the fragment when showHotSearch runs.
            fragment.setHotSearchModel(hotSearchModel);
            fragment.showHotSearch(hotSearchModel);
        }
    }
}
