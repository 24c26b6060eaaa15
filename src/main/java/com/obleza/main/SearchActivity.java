/*
 * Hosts search: the toolbar's queries go to SearchQueryListener, and each result is shown as a
 * SearchResultFragment stacked in search_host_fragment. A lazily made SearchPresenter follows the
 * activity lifecycle. Back stack changes reach SearchHistoryRefreshListener.
 */
package com.obleza.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cntvall.mvideo.R;
import com.obleza.main.present.SearchPresenter;
import com.obleza.main.widget.SearchToolbar;

import java.util.HashMap;

import app.base.BaseActivity;
import app.ui.listener.SearchHistoryRefreshListener;
import app.ui.listener.SearchQueryListener;
import app.home.recommend.SearchResultFragment;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SearchActivity extends BaseActivity {

    public HashMap viewCache;
    public final Lazy presenter = LazyKt.lazy(SearchPresenterFactory.INSTANCE);

    /**
     * Uses add rather than replace, so the earlier fragment stays underneath. The "result" back
     * stack entry lets Back remove the result, which also fires the back stack listener set in
     * onCreate. The toolbar text is set to keyWord afterwards.
     */
    public final void showSearchResult(String keyWord) {
        Fragment resultFragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_result", keyWord);
        resultFragment.setArguments(bundle);
        FragmentTransaction fragment = getSupportFragmentManager().beginTransaction();
        fragment.add(R.id.search_host_fragment, resultFragment, "searchResult");
        fragment.addToBackStack("result");
        fragment.commit();
        ((SearchToolbar) findViewCached(R.id.searchBar)).setSearchKey(keyWord);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The first getValue builds the presenter through SearchPresenterFactory.
        getLifecycle().addObserver((SearchPresenter) this.presenter.getValue());
        ((SearchToolbar) findViewCached(R.id.searchBar)).setListener(new SearchQueryListener(this));
        FragmentManager fmManager = getSupportFragmentManager();
        SearchHistoryRefreshListener listener = new SearchHistoryRefreshListener(this);
        // Register the listener for back stack changes of the fragment manager.
        fmManager.addOnBackStackChangedListener(listener);
    }

    /**
     * Caches each view by id after its first findViewById; a null result is looked up again on the
     * next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
