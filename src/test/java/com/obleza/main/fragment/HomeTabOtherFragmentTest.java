/*
 * Drives HomeTabOtherFragment for one genre after Backend.start(), with the fragment attached to a
 * plain AppCompatActivity. One test walks from the loaded tag rows through a tag pick to the
 * filtered list, the header text and a detail launch. The other feeds CategoryResultCallback
 * results by hand to check how the page number and load-more status react. Both tests first wait
 * for the fragment's own first load of four items, so the hand-fed pages are added on top of those
 * four.
 */
package com.obleza.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.cntvall.mvideo.R;
import com.obleza.db.entity.CommonModel;
import com.obleza.db.entity.Genre;
import com.obleza.main.adapter.CategoryListAdapter;
import com.obleza.main.model.CategorySearchResultModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.home.recommend.CategoryResultCallback;
import app.testing.Backend;

import static app.home.recommend.RecommendFragmentTest.until;

@RunWith(RobolectricTestRunner.class)
public class HomeTabOtherFragmentTest {
    private AppCompatActivity activity;
    private HomeTabOtherFragment fragment;

    @Before
    public void showMoviesTab() {
        Backend.start();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new HomeTabOtherFragment();
        Bundle args = new Bundle();
        args.putSerializable("genre", new Genre("Movies", 2, 1));
        // The arguments are set before the commit because commitNow runs the fragment's lifecycle
        // synchronously inside this method, and the fragment reads its "genre" there.
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void showsTagsAndListThenFiltersByTagAndOpensDetail() {
        CategoryListAdapter adapter = fragment.getCategoryAdapter();
        until(() -> adapter.getData().size() == 4);
        RecyclerView keys = activity.findViewById(R.id.keyRecycler);
        // The filter rows live in their own RecyclerView, whose holders exist only after a layout
        // pass, so this second wait is needed before reading position 0.
        until(() -> keys.findViewHolderForAdapterPosition(1) != null);
        RadioGroup types = keys.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rg_category_key);
        // the inserted "all" entry first, then the genre's features
        assertEquals(3, types.getChildCount());
        // Child 2 is the second feature, after the inserted entry at child 0. Clicking it reloads
        // the list for that tag, which the next wait sees as two items.
        RadioButton comedy = (RadioButton) types.getChildAt(2);
        assertEquals("Comedy", comedy.getText().toString());

        comedy.performClick();
        until(() -> adapter.getData().size() == 2);
        assertEquals(102, adapter.getData().get(0).getId());
        // No year has been picked, so the header shows the tag name, a middle dot and the string
        // for all years.
        assertEquals("Comedy·" + activity.getString(R.string.year_all),
                ((TextView) activity.findViewById(R.id.tvTopTitle)).getText().toString());
        // End rather than Complete, because the two filtered items are the whole result and no
        // further page is offered.
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());

        RecyclerView list = activity.findViewById(R.id.categoryRecycler);
        until(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Clicking a cell starts VideoDetailActivity with the item's id as the long "videoId"
        // extra. getNextStartedActivity returns the intent that Robolectric recorded instead of
        // launching it.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.obleza.main.VideoDetailActivity", detail.getComponent().getClassName());
        assertEquals(102L, detail.getLongExtra("videoId", -1));
    }

    @Test
    public void pagesWhileFewerThanTheTotalAreShown() {
        CategoryListAdapter adapter = fragment.getCategoryAdapter();
        until(() -> adapter.getData().size() == 4);
        int page = fragment.getPageNum();
        // The callback is built directly on the fragment and called synchronously, so these
        // results never go through the network.
        CategoryResultCallback callback = new CategoryResultCallback(fragment);
        // With count 30 and 24 new items, 4 + 24 = 28 are shown. That is still under 30, so the
        // page number goes up by one and load-more reports Complete.
        callback.onSuccess(result(30, 24));
        assertEquals(28, adapter.getData().size());
        assertEquals(page + 1, fragment.getPageNum());
        assertEquals(LoadMoreStatus.Complete, adapter.getLoadMoreModule().getLoadMoreStatus());
        // Two more items make 30, which equals count, so the status turns to End. A later empty
        // page leaves it at End.
        callback.onSuccess(result(30, 2));
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
        callback.onSuccess(result(30, 0));
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
    }

    /**
     * Builds a result whose album reports count as its total and holds size blank CommonModel
     * rows.
     */
    private static CategorySearchResultModel result(int count, int size) {
        CategorySearchResultModel model = new CategorySearchResultModel();
        model.album = new CategorySearchResultModel.AlbumResponse();
        model.album.count = count;
        model.album.results = new ArrayList<>();
        for (int i = 0; i < size; i++) model.album.results.add(new CommonModel());
        return model;
    }
}
