/*
 * Opens MoreVideoListActivity with a Genre passed under AROUTER_KEY_MORE_VIDEO. It checks that the
 * title shows the genre name, that the list fills from the Backend server, and that the search and
 * back controls start SearchActivity and finish the screen.
 */
package com.obleza.main;

import static app.home.recommend.RecommendFragmentTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cntvall.mvideo.R;
import com.obleza.db.entity.Genre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.OnNoDoubleClickListener;
import app.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class MoreVideoListActivityTest {
    @Test
    public void listsTheGenreUnderItsTitleWithSearchAndBack() {
        Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreVideoListActivity.class)
                .putExtra("AROUTER_KEY_MORE_VIDEO", new Genre("Series", 3, 2));
        MoreVideoListActivity activity = Robolectric.buildActivity(MoreVideoListActivity.class, intent).setup().get();
        assertEquals("Series", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.categoryRecycler);
        // At least three items, not an exact count, so extra items from the server still pass.
        until(() -> list.getAdapter().getItemCount() >= 3);

        // The click timestamp is reset before each tap, so the second tap is not treated as a
        // repeat of the first.
        OnNoDoubleClickListener.DebounceState.lastClickTime = 0;
        activity.findViewById(R.id.search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        OnNoDoubleClickListener.DebounceState.lastClickTime = 0;
        activity.findViewById(R.id.backLayout).performClick();
        assertTrue(activity.isFinishing());
    }
}
