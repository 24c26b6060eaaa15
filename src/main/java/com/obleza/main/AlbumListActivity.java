/*
 * Shows one album as a three-column grid. onCreate reads the album name, id and version from the
 * launching intent and sets the header title. If the id is missing or not positive it shows the
 * empty-state text at once; otherwise it shows a spinner and calls loadAlbum. loadAlbum launches
 * an AlbumListLoader in the lazily created view model's scope, with a success callback that builds
 * the grid adapter and an AlbumLoadFailListener that offers a retry. Both callbacks, like
 * onCreate, find views through getCachedView, which keeps findViewById results in viewCache.
 */
package com.obleza.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.ui.listener.RecommendItemClickListener;
import app.core.viewmodel.AlbumListLoader;
import app.core.viewmodel.AppViewModel;

import com.cntvall.mvideo.R;
import com.obleza.common.widget.LoadingView;
import com.obleza.db.entity.AlbumModel;
import com.obleza.db.entity.CommonModel;
import com.obleza.main.adapter.CategoryListAdapter;
import com.obleza.main.widget.HeadView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;

import androidx.lifecycle.ViewModelKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AlbumListActivity extends BaseActivity {

    /**
     * Computed on the first getValue call, so obtainViewModel runs the first time loadAlbum needs
     * the model, not while this activity is being constructed.
     */
    public final Lazy viewModel;
    /**
     * Maps a view id to the View found for it; created on the first getCachedView call.
     */
    public HashMap viewCache;

    public AlbumListActivity() {
        final class ViewModelInitializer extends Lambda<AppViewModel> implements Function0<AppViewModel> {
            public ViewModelInitializer() {
                super(0);
            }

            @Override
            public AppViewModel invoke() {
                return (AppViewModel) AlbumListActivity.this.obtainViewModel(AppViewModel.class);
            }
        }
        viewModel = LazyKt.lazy(new ViewModelInitializer());
    }

    @Override
    public void onCreate(Bundle state) {
        int intExtra;
        super.onCreate(state);
        setContentView(R.layout.activity_album_list);
        Intent intent = this.getIntent();
        // A missing intent and a missing extra both end in an empty title rather than null.
        String head = intent == null ? null : intent.getStringExtra("album_name");
        if (head == null) {
            head = "";
        }
        Intrinsics.checkNotNullExpressionValue(head, "intent?.getStringExtra(\"album_name\")?:\"\"");
        ((HeadView) this.getCachedView(R.id.header)).setTitleAndEdit(head);
        Intent intent1 = getIntent();
        if (intent1 == null) {
            intExtra = 0;
        } else {
            intExtra = intent1.getIntExtra("album_id", 0);
        }
        // Zero is both the default for an absent extra and an invalid id. Any id of 0 or below
        // stops here with the empty-state text and no load; e.g. an intent without album_id yields
        // 0 and never reaches loadAlbum.
        if (intExtra <= 0) {
            LoadingView listView = (LoadingView) this.getCachedView(R.id.loadingView);
            String str = this.getString(R.string.category_list_empty);
            Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.category_list_empty)");
            listView.showError(str);
            return;
        }
        Intent intent2 = getIntent();
        // Version defaults to 0 when absent; unlike the id, it is not checked and is passed
        // straight through.
        int version = intent2 == null ? 0 : intent2.getIntExtra("album_version", 0);

        ((LoadingView) this.getCachedView(R.id.loadingView)).showLoading();
        // The spinner shown above stays until one of the two callbacks calls hideAll.
        this.loadAlbum(intExtra, version);
    }

    /**
     * Returns right after launching the coroutine; the result arrives later through the success or
     * fail callback built here.
     */
    public final void loadAlbum(int albumId, int version) {
        AppViewModel viewModel = (AppViewModel) this.viewModel.getValue();

        // Fills the grid with the loaded album, or shows the empty state when it has no items.
        final class AlbumLoadSuccessListener extends Lambda<Unit> implements Function1<AlbumModel, Unit> {
            public AlbumLoadSuccessListener() {
                super(1);
            }

            @Override
            public Unit invoke(AlbumModel model) {
                Intrinsics.checkNotNullParameter(model, "it");
                // The callback can arrive after the user has left the screen, so all UI work is
                // skipped once the activity is finishing or destroyed.
                if (!AlbumListActivity.this.isFinishingOrDestroyed()) {
                    ((LoadingView) AlbumListActivity.this.getCachedView(R.id.loadingView)).hideAll();
                    Collection data = model.data;
                    // A null or empty item list gets the same empty-state text as an invalid id.
                    if (data == null || data.isEmpty()) {
                        LoadingView listView = (LoadingView) AlbumListActivity.this.getCachedView(R.id.loadingView);
                        String str = AlbumListActivity.this.getString(R.string.category_list_empty);
                        Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.category_list_empty)");
                        listView.showError(str);
                    } else {
                        ArrayList<CommonModel> items = model.data;
                        Intrinsics.checkNotNullExpressionValue(items, "it.data");
                        CategoryListAdapter adapter = new CategoryListAdapter(items);
                        // The click listener is given both this activity and the adapter that
                        // holds the items.
                        adapter.setOnItemClickListener(new RecommendItemClickListener(AlbumListActivity.this, adapter));
                        RecyclerView recycler = (RecyclerView) AlbumListActivity.this.getCachedView(R.id.albumRecycler);
                        Intrinsics.checkNotNullExpressionValue(recycler, "albumRecycler");
                        // Three items per row.
                        recycler.setLayoutManager(new GridLayoutManager(AlbumListActivity.this, 3));
                        RecyclerView recycler1 = (RecyclerView) AlbumListActivity.this.getCachedView(R.id.albumRecycler);
                        Intrinsics.checkNotNullExpressionValue(recycler1, "albumRecycler");
                        recycler1.setAdapter(adapter);
                    }
                }
                return Unit.INSTANCE;
            }
        }

        AlbumLoadSuccessListener success = new AlbumLoadSuccessListener();
        // Carries albumId and version, the values a retry needs to repeat this same request.
        AlbumLoadFailListener fail = new AlbumLoadFailListener(this, albumId, version);
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(fail, "fail");
        // The coroutine runs in viewModelScope, so it is cancelled when the view model is cleared,
        // not when this activity instance goes away; this is why both callbacks check
        // isFinishingOrDestroyed.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new AlbumListLoader(fail, albumId, version, success).load(continuation));
    }

    /**
     * A view is looked up once and later calls are served from viewCache. A null from findViewById
     * is stored too, but get then returns null again, so the next call repeats the lookup.
     */
    public View getCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View v = (View) viewCache.get(i);
        if (v == null) {
            v = this.findViewById(i);
            viewCache.put(i, v);
        }
        return v;
    }
}
