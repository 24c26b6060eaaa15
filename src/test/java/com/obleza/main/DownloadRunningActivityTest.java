/*
 * Checks the running-downloads screen over the engine, with rows written straight into the
 * database. One test pauses a task with a tap and resumes it with another. On mobile data, a tap
 * shows a dialog that leads to settings instead. The others delete every task in edit mode, show
 * the empty message, and mark rows offline when the network callbacks report a loss.
 */
package com.obleza.main;

import static com.obleza.main.DownloadFixture.dao;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cntvall.mvideo.R;
import com.obleza.db.entity.DownloadEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.download.DownloadActions;
import app.download.DownloadQueue;

/** The running downloads over the engine. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRunningActivityTest {
    /**
     * Read after setup so the network callbacks the screen registered can be taken from its
     * shadow.
     */
    private ConnectivityManager cm;

    @Before
    public void setUp() throws Exception {
        DownloadFixture.setUp();
        cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    }

    /**
     * The speed text of the first row, which also shows the paused, connecting and offline states.
     */
    private static String status(DownloadRunningActivity activity) {
        return ((TextView) DownloadFixture.row(activity, R.id.recyclerRunning, 0).findViewById(R.id.tvDlSpeed)).getText().toString();
    }

    @Test
    public void aTapPausesAndResumesTheTaskAndOnMobileDataLeadsToSettings() throws Exception {
        // Wi-Fi first, so taps act without the mobile data prompt.
        DownloadFixture.network(ConnectivityManager.TYPE_WIFI);
        DownloadEntity task = DownloadFixture.row(301, 0, 0);
        // Starts the task, stored with state 0, through DownloadActions before the screen opens.
        DownloadActions.INSTANCE.togglePlayPause(task);
        DownloadRunningActivity activity = Robolectric.buildActivity(DownloadRunningActivity.class).setup().get();
        DownloadFixture.waitFor(() -> activity.getAdapter().getData().size() == 1);

        DownloadFixture.row(activity, R.id.recyclerRunning, 0).performClick();
        // The first tap pauses: the row's state becomes 1.
        assertEquals(1, dao().getByUrl(task.getDownloadUrl()).getState());
        assertEquals("已暂停", status(activity));
        DownloadFixture.row(activity, R.id.recyclerRunning, 0).performClick();
        // The second tap resumes: state 2, and the queue holds the task again.
        assertEquals(2, dao().getByUrl(task.getDownloadUrl()).getState());
        assertTrue(DownloadQueue.Companion.getInstance().getDownloadingMap().containsKey(task.getDownloadUrl()));
        assertEquals("连接中…", status(activity));

        DownloadFixture.network(ConnectivityManager.TYPE_MOBILE);
        // On mobile data the tap leaves the state at 2 and asks first; confirming the dialog opens
        // SettingsActivity.
        DownloadFixture.row(activity, R.id.recyclerRunning, 0).performClick();
        assertEquals(2, dao().getByUrl(task.getDownloadUrl()).getState());
        assertTrue(activity.commonDialog.isShowing());
        activity.commonDialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editSelectAllAndDeleteRemoveTheTasks() throws Exception {
        // A paused task with state 1 and a waiting task with state 0, both of video 302.
        DownloadEntity paused = DownloadFixture.row(302, 0, 1);
        DownloadEntity waiting = DownloadFixture.row(302, 1, 0);
        DownloadRunningActivity activity = Robolectric.buildActivity(DownloadRunningActivity.class).setup().get();
        DownloadFixture.waitFor(() -> activity.getAdapter().getData().size() == 2);

        activity.findViewById(R.id.tvEdit).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_edit).getVisibility());
        activity.findViewById(R.id.btnAll).performClick();
        // After select all, the delete button's label counts both tasks.
        assertEquals("删除(2)", ((TextView) activity.findViewById(R.id.btnDelete)).getText().toString());
        activity.findViewById(R.id.btnDelete).performClick();

        assertNull(dao().getByUrl(paused.getDownloadUrl()));
        assertNull(dao().getByUrl(waiting.getDownloadUrl()));
        assertTrue(activity.getAdapter().getData().isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_edit).getVisibility());
    }

    @Test
    public void withNoDownloadsTheEmptyMessageShows() throws Exception {
        DownloadRunningActivity activity = Robolectric.buildActivity(DownloadRunningActivity.class).setup().get();
        // The empty message is the second child of the loading view's first child, read directly
        // from there.
        ViewGroup column = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.loadingView)).getChildAt(0);
        DownloadFixture.waitFor(() -> "尚未有下载内容！".equals(((TextView) column.getChildAt(1)).getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingView).getVisibility());
    }

    @Test
    public void aLostNetworkShowsTheOfflineStateOnEveryRow() throws Exception {
        DownloadFixture.row(303, 0, 1);
        DownloadRunningActivity activity = Robolectric.buildActivity(DownloadRunningActivity.class).setup().get();
        DownloadFixture.waitFor(() -> activity.getAdapter().getData().size() == 1);

        // Calls onLost on each callback the screen registered, as the system does when the active
        // network drops.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(cm.getActiveNetwork());
        }
        // Waits for the adapter's offline flag before reading the row's status text.
        DownloadFixture.waitFor(() -> activity.getAdapter().offline);
        assertEquals("网络未连接", status(activity));
    }
}
