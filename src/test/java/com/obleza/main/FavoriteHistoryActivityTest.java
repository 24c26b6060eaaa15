/*
 * Drives FavoriteActivity and HistoryActivity under Robolectric against rows inserted directly
 * into the RoomDatabaseUtils instance. Each test checks the list contents, a row tap that starts
 * VideoDetailActivity with a videoId extra, the selection count shown on delete_tv, and the empty
 * state after deleting. The @Before hook makes Room's disk work run inline while main-thread posts
 * wait on the main looper, so every delete is followed by idling that looper before the list is
 * checked. The @After hook undoes that delegate, closes the database and clears the static
 * instance. laidOut, row and shows are shared helpers: laidOut forces a layout, row fetches a
 * bound row, and shows searches a view tree for visible text.
 */
package com.obleza.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.recyclerview.widget.RecyclerView;

import com.cntvall.mvideo.R;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.FavoriteEntity;
import com.obleza.db.entity.HistoryVideoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.db.dao.HistoryDaoImpl;

/** Favorites and History from the database rows the app's own DAOs store. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteHistoryActivityTest {

    /**
     * Read when JUnit builds the test object, which it does once per test method, so each test
     * uses the instance current at that point and closeDatabase closes that same one.
     */
    private final RoomDatabaseUtils db = RoomDatabaseUtils.getInstance();

    @Before
    public void runRoomInline() {
        // Room's queries run at once on the test thread; new values reach the screen when the
        // main looper runs, as in the app.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable runnable) { runnable.run(); }
            // Posting instead of running keeps results pending until a test idles the main looper,
            // which is why each delete below is followed by idle() before any count is read.
            @Override public void postToMainThread(Runnable runnable) { new Handler(Looper.getMainLooper()).post(runnable); }
            // Answers true on every thread, so any check for the main thread made through
            // ArchTaskExecutor accepts calls from the test thread.
            @Override public boolean isMainThread() { return true; }
        });
    }

    @After
    public void closeDatabase() {
        // Null puts the executor back on its default delegate, so later tests do not inherit the
        // inline one.
        ArchTaskExecutor.getInstance().setDelegate(null);
        db.close();
        // Cleared only after close, so no later test reaches the closed database through this
        // static field.
        RoomDatabaseUtils.instance = null;
    }

    @Test
    public void favoritesListEditSelectDeleteAndOpenDetail() {
        // Three favorites with videoId 1, 2, 3 and data 1000, 2000, 3000, so both fields rise
        // together.
        for (long id = 1; id <= 3; id++) {
            FavoriteEntity entity = new FavoriteEntity();
            entity.videoId = id;
            entity.name = "video " + id;
            entity.data = id * 1000;
            db.getUnlockDao().insertionAdapter.insert(entity);
        }
        // setup() takes the activity through create, start and resume, so the list is already
        // bound when the asserts run.
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView list = laidOut(activity);
        assertEquals(3, list.getAdapter().getItemCount());

        // Position 1 is the middle of three rows, and because videoId and data rise together,
        // sorting by either field in either direction puts videoId 2 there.
        row(list, 1).performClick();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2L, intent.getLongExtra("videoId", -1));

        // After the first tap on tvEdit the menu shows its cancel text, and the rows take
        // selection taps.
        TextView menu = activity.findViewById(R.id.tvEdit);
        menu.performClick();
        assertEquals("取消", menu.getText().toString());
        TextView delete = activity.findViewById(R.id.delete_tv);
        delete.performClick(); // nothing selected: nothing happens
        assertEquals(3, laidOut(activity).getAdapter().getItemCount());

        // Tapping edit_button_fl on row 0 selects that single row, so the delete label carries a
        // count of 1.
        row(laidOut(activity), 0).findViewById(R.id.edit_button_fl).performClick();
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        // The delete reaches the screen only through a main-looper post, so the looper is idled
        // before the list is laid out again and counted.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, laidOut(activity).getAdapter().getItemCount());
        // After a delete the bottom bar is hidden and the menu text goes back to its edit form, so
        // the next selection needs another tap on tvEdit.
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_info_ll).getVisibility());
        assertEquals("编辑", menu.getText().toString());

        menu.performClick();
        // select_all_tv selects both remaining rows, which gives the count of 2.
        activity.findViewById(R.id.select_all_tv).performClick();
        assertEquals("删除(2)", delete.getText().toString());
        delete.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The table is counted directly, so the check covers the stored rows as well as the
        // adapter.
        assertEquals(0, rows("favorite"));
        // shows() looks through the loading view's subtree for a visible view with exactly this
        // text.
        assertTrue(shows(activity.findViewById(R.id.loadingView), "暂无收藏"));
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void historyListsNewestFirstOpensDetailAndDeletesAll() {
        // The cast gives access to insertionAdapter, which is reached through HistoryDaoImpl.
        HistoryDaoImpl dao = (HistoryDaoImpl) db.getLimitDao();
        // The watched times 5000, 9000 and 7000 belong to videoIds 1, 2 and 3. Newest first, the
        // order is 2, 3, 1, so row 0 must be "video 2" and row 2 "video 1".
        long[] watched = {5000, 9000, 7000};
        for (int i = 0; i < watched.length; i++) {
            HistoryVideoEntity entity = new HistoryVideoEntity();
            entity.videoId = i + 1;
            entity.name = "video " + (i + 1);
            entity.data = watched[i];
            dao.insertionAdapter.insert(entity);
        }
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = laidOut(activity);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("video 2", ((TextView) row(list, 0).findViewById(R.id.video_name_tv)).getText().toString());
        assertEquals("video 1", ((TextView) row(list, 2).findViewById(R.id.video_name_tv)).getText().toString());

        // Row 0 is video 2, so the started detail carries videoId 2.
        row(list, 0).performClick();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2L, intent.getLongExtra("videoId", -1));

        activity.findViewById(R.id.tvEdit).performClick();
        // In edit mode a plain tap on row 2 counts as a selection and does not open the detail, so
        // the label shows 1.
        row(laidOut(activity), 2).performClick();
        TextView delete = activity.findViewById(R.id.delete_tv);
        assertEquals("删除(1)", delete.getText().toString());
        // Select all takes the count to 3, not 4, so the row selected earlier is not counted
        // twice.
        activity.findViewById(R.id.select_all_tv).performClick();
        assertEquals("删除(3)", delete.getText().toString());
        delete.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows("history"));
        assertEquals(0, laidOut(activity).getAdapter().getItemCount());
        assertTrue(shows(activity.findViewById(R.id.loadingView), "暂无播放记录"));
    }

    private int rows(String table) {
        // The table name goes straight into the SQL text. Try-with-resources closes the cursor
        // once the count is read.
        try (Cursor cursor = db.query("SELECT * FROM " + table, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Measuring and laying out at exactly 1080 by 1920 makes the RecyclerView bind holders for its
     * visible rows, which row() needs. It runs again after each change so that new data gets
     * bound.
     */
    private static RecyclerView laidOut(android.app.Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerHistory);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Throws NullPointerException when no holder is bound at this position, for example when
        // the row is off screen or laidOut has not run since the data changed.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean shows(View view, String text) {
        // Depth-first search: a view that is not VISIBLE is skipped along with its whole subtree.
        // A TextView matches only on exactly equal text, and a group matches if any of its
        // children does.
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
