/*
 * Drives AlbumListActivity through Robolectric against the backend started before each test. A
 * loaded album fills a three-column grid, and tapping an item opens the video detail. A stored
 * album with the same id and version supplies the grid. A failed load shows a retry button, which
 * hides while the album reloads and then comes back.
 */
package com.obleza.main;

import static app.home.recommend.RecommendFragmentTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cntvall.mvideo.R;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.AlbumModel;
import com.obleza.db.entity.CommonModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class AlbumListActivityTest {
    @Before
    public void startBackend() {
        Backend.start();
    }

    /**
     * Builds the activity with the album's id, version and title as extras; setup() takes it
     * through create, start and resume.
     */
    private static AlbumListActivity open(int id, int version) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumListActivity.class)
                .putExtra("album_id", id).putExtra("album_version", version).putExtra("album_name", "Hot movies");
        return Robolectric.buildActivity(AlbumListActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheAlbumInThreeColumnsAndOpensADetail() {
        AlbumListActivity activity = open(1, 0);
        RecyclerView grid = activity.findViewById(R.id.albumRecycler);
        // The grid gets its adapter only once loading is done, so the test waits before counting
        // items.
        until(() -> grid.getAdapter() != null);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Hot movies", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // View holders exist only after a layout pass, hence the second wait; the item at position
        // 1 must open the detail of video 102.
        until(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102L, detail.getLongExtra("videoId", -1));
    }

    @Test
    public void usesTheCachedAlbumOfTheSameIdAndVersion() {
        // An album with id 2, version 7 and a single empty item is stored before the activity
        // opens, so a grid of one item shows the stored copy was used.
        AlbumModel cached = new AlbumModel();
        cached.id = 2;
        cached.version = 7;
        cached.data = new ArrayList<>();
        cached.data.add(new CommonModel());
        RoomDatabaseUtils.getInstance().getDownloadDao().insert(cached);
        RecyclerView grid = open(2, 7).findViewById(R.id.albumRecycler);
        until(() -> grid.getAdapter() != null);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void offersRetryWhenTheAlbumCannotBeLoaded() {
        // Album 999 is expected to fail to load.
        AlbumListActivity activity = open(999, 0);
        ViewGroup loading = activity.findViewById(R.id.loadingView);
        until(() -> retryButton(loading) != null);
        assertEquals(activity.getString(R.string.btn_retry), retryButton(loading).getText().toString());
        retryButton(loading).performClick();
        // After the tap the button must first disappear while the reload runs, then return when
        // that load fails too.
        until(() -> retryButton(loading) == null);
        until(() -> retryButton(loading) != null);
    }

    /**
     * Depth-first search for the first Button that is shown; isShown is false when the view or any
     * ancestor is not visible, so a hidden retry button counts as absent.
     */
    private static Button retryButton(View view) {
        if (view instanceof Button) return view.isShown() ? (Button) view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = retryButton(((ViewGroup) view).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }
}
