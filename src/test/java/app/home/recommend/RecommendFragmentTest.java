/*
 * Drives the recommend tab fragment under Robolectric against the local backend and checks what it
 * shows and what it launches. Before each test, showRecommendTab starts the backend and builds a
 * plain activity. It then hosts a new fragment in that activity, so every test begins with the
 * adapter in place and the first page request under way. Because results reach the main thread
 * only when its paused looper is advanced, every wait goes through until, which keeps stepping the
 * looper until a condition holds. The first test follows paging to its end. The second clicks a
 * title row, a grid cell and a banner slide, and reads the intents they start.
 */
package app.home.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.cntvall.mvideo.R;
import com.obleza.db.entity.Genre;
import com.obleza.db.entity.HomeTabAdapterModel;
import com.obleza.main.adapter.HomeTabAdapter;
import com.to.aboomy.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {
    private AppCompatActivity activity;
    private RecommendFragment fragment;

    @Before
    public void showRecommendTab() {
        // Backend.start returns at once when the server is already up, so calling it before every
        // test costs nothing after the first.
        Backend.start();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new RecommendFragment();
        Bundle args = new Bundle();
        // Arguments must be set before the fragment is added, because the fragment reads its tab
        // from this serialized Genre when it is created.
        args.putSerializable("genre", new Genre("Recommend", 1, 0));
        fragment.setArguments(args);
        // commitNow runs the transaction synchronously, so the fragment's view and adapter exist
        // before the test method runs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /**
     * Polls for up to 20 seconds of real time. Each round advances the main looper by 50 ms of
     * simulated time, so callbacks posted there run, then sleeps 20 ms so background network and
     * image threads can progress. A timeout or interruption becomes an AssertionError, so the test
     * fails instead of hanging.
     */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Robolectric's main looper runs nothing until it is advanced; without this, responses
            // posted to the main thread would never arrive and the condition would never turn
            // true.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The picture Glide put in the view (the last layer of its cross-fade), or null while none. */
    private static Bitmap loaded(Drawable drawable) {
        // A two-layer cross-fade returns layer 1, the newly loaded image; any drawable that is
        // neither a TransitionDrawable nor a BitmapDrawable gives null.
        if (drawable instanceof TransitionDrawable) {
            TransitionDrawable fade = (TransitionDrawable) drawable;
            drawable = fade.getDrawable(fade.getNumberOfLayers() - 1);
        }
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Test
    public void showsBannerAndSectionsThenLoadsTheNextPage() {
        HomeTabAdapter adapter = fragment.getMAdapter();
        // The first page arrives asynchronously, so the header and rows are read only after the
        // adapter holds data.
        until(() -> !adapter.getData().isEmpty());
        Banner banner = adapter.getHeaderLayout().findViewById(R.id.banner);
        assertEquals(3, banner.pageCount);
        // page 1: albums 1 and 2, each a title row, a cell per video and a "more" row
        assertEquals(11, adapter.getData().size());
        // Eleven rows with two title rows and two "more" rows leave seven video cells. Row 0 is
        // album 1's title row, whose name the album-list intent carries later.
        assertEquals("Hot movies", adapter.getData().get(0).getName());

        RecyclerView recycler = activity.findViewById(R.id.homeRecycler);
        // Positions here count the banner header, so position 1 is data row 0. A span of 3 fills
        // the whole grid row, while a cell takes one column.
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) recycler.getLayoutManager()).getSpanSizeLookup();
        assertEquals(3, spans.getSpanSize(0)); // banner header
        assertEquals(3, spans.getSpanSize(1)); // title row
        assertEquals(1, spans.getSpanSize(2)); // cell

        // the cell's cover is video 101's picture (stubs/backend/pic/101.png) as the backend serves it
        until(() -> recycler.findViewHolderForAdapterPosition(2) != null);
        // Position 2 is data row 1, the first video cell of album 1, because position 0 is the
        // banner header.
        ImageView cover = recycler.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_home_grid2);
        // Image loading finishes off the main thread, so loaded stays null until the bitmap is set
        // on the view.
        until(() -> loaded(cover.getDrawable()) != null);
        Bitmap bitmap = loaded(cover.getDrawable());
        // Sampling the centre pixel checks the served picture's content, not merely that some
        // drawable was set.
        assertEquals(Color.rgb(0xCC, 0x3D, 0x3D), bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));

        // Scrolling to the last position makes the load-more module request the next page. The
        // wait ends only at End, after page 2 has been appended; the backend reports nextVersion
        // -1 for that page.
        recycler.scrollToPosition(adapter.getItemCount() - 1);
        until(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        // 20 rows means 9 were appended to the 11 from page 1, and row 11, the first of page 2, is
        // a title row.
        assertEquals(20, adapter.getData().size());
        assertEquals("Anime picks", adapter.getData().get(11).getName());

        // a page that comes back without a list ends paging as well
        new HomeDataLoadedCallback(fragment).invoke(new HomeTabAdapterModel());
        // Feeding the callback an empty model directly ends paging as well, and it appends
        // nothing, so the count stays at 20.
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
        assertEquals(20, adapter.getData().size());
    }

    @Test
    public void opensAlbumListFromTitleAndVideoDetailFromCellAndSlide() {
        HomeTabAdapter adapter = fragment.getMAdapter();
        until(() -> !adapter.getData().isEmpty());
        RecyclerView recycler = activity.findViewById(R.id.homeRecycler);
        until(() -> recycler.findViewHolderForAdapterPosition(2) != null);

        // Position 1 is album 1's title row. Its "more" view starts the album list with that
        // album's id, version and name.
        recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.titleMore).performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.obleza.main.AlbumListActivity", album.getComponent().getClassName());
        assertEquals(1, album.getIntExtra("album_id", 0));
        // The version in the intent must be the title row's own version, as the fragment received
        // it.
        assertEquals(adapter.getData().get(0).getVersion(), album.getIntExtra("album_version", -1));
        assertEquals("Hot movies", album.getStringExtra("album_name"));

        // Clicking the whole item view of the first cell opens the detail of video 101, the same
        // video whose cover the other test checks.
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent cell = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.obleza.main.VideoDetailActivity", cell.getComponent().getClassName());
        assertEquals(101L, cell.getLongExtra("videoId", -1));

        Banner banner = adapter.getHeaderLayout().findViewById(R.id.banner);
        // Clicks the slide one after currentPosition in the banner's view list; that slide targets
        // video 201.
        banner.views.get(banner.currentPosition + 1).performClick();
        Intent slide = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.obleza.main.VideoDetailActivity", slide.getComponent().getClassName());
        assertEquals(201L, slide.getLongExtra("videoId", -1));
        // Once data is shown, the loading view must no longer be visible.
        assertTrue(activity.findViewById(R.id.loadingView).getVisibility() != android.view.View.VISIBLE);
    }
}
