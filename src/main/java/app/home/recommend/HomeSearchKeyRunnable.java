/*
 * Switches the category fragment from its loading state to its results. It hides the loading view
 * and updates the title with the year. It shows the search key bar filled with the fragment's
 * search tags, shows the category list and the top title, and sets that title from titleFormat. It
 * reads the fragment's yearId, yearName, categoryName, searchTags and titleFormat, so these must
 * be set before it runs.
 */
package app.home.recommend;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cntvall.mvideo.R;
import com.obleza.common.widget.LoadingView;
import com.obleza.main.fragment.HomeTabOtherFragment;
import com.obleza.main.widget.CategorySearchKeyView;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class HomeSearchKeyRunnable implements Runnable {
    public final HomeTabOtherFragment fragment;

    public HomeSearchKeyRunnable(HomeTabOtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // This work may run after the screen is gone, so it returns early and leaves the views of
        // an unavailable activity alone.
        if (fragment.isActivityUnavailable()) {
            return;
        }
        ((LoadingView) fragment.findCachedView(R.id.loadingView)).hideAll();
        HomeTabOtherFragment fragment = this.fragment;
        fragment.updateTitle(2, fragment.yearId, fragment.yearName);
        CategorySearchKeyView categorySearchKeyView = (CategorySearchKeyView) fragment.findCachedView(R.id.searchKeyView);
        Intrinsics.checkNotNullExpressionValue(categorySearchKeyView, "searchKeyView");
        categorySearchKeyView.setVisibility(View.VISIBLE);
        ((CategorySearchKeyView) fragment.findCachedView(R.id.searchKeyView)).showKeys(fragment.searchTags);
        RecyclerView recyclerView = (RecyclerView) fragment.findCachedView(R.id.categoryRecycler);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "categoryRecycler");
        recyclerView.setVisibility(View.VISIBLE);
        TextView textView = (TextView) fragment.findCachedView(R.id.tvTopTitle);
        Intrinsics.checkNotNullExpressionValue(textView, "tvTopTitle");
        textView.setVisibility(View.VISIBLE);
        TextView textView2 = (TextView) fragment.findCachedView(R.id.tvTopTitle);
        Intrinsics.checkNotNullExpressionValue(textView2, "tvTopTitle");
        HomeTabOtherFragment fragment2 = this.fragment;
        Object[] objArr = {fragment2.categoryName, fragment2.yearName};
        // titleFormat receives categoryName first and yearName second; a format asking for more
        // than two arguments throws MissingFormatArgumentException.
        String format = String.format(fragment2.titleFormat, Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        textView2.setText(format);
    }
}
