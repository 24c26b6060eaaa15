/*
 * Runs the app's start path under Robolectric against the Backend test server. The splash waits at
 * least two seconds, stores an ad config and opens MainActivity, whose four tabs come from the
 * server. Other tests cover the retry button after a failed load, forced and optional upgrade
 * dialogs built from an edited copy of stubs/backend/data.json, the entry buttons, pressing back
 * twice to exit, a check-in for a stored login, and the Umeng events of a run from the splash to a
 * video. Each test starts the server and clears RoomDatabaseUtils.instance. @After stops the
 * server and starts it again with no file argument, because some tests stop it or start it on
 * another file.
 */
package com.obleza.main;

import static app.home.recommend.RecommendFragmentTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cntvall.mvideo.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obleza.adutils.db.AdRoomUtils;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.LoginEntity;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.base.OnNoDoubleClickListener;
import app.db.dao.LoginDaoImpl;
import app.home.recommend.RecommendFragment;
import app.testing.Backend;
import app.testing.RecordingMobclickAgent;
import com.obleza.main.fragment.HomeTabOtherFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void startFresh() {
        Backend.start();
        // as installed: no home or limit cached by an earlier test (its database is left open, as
        // closing it while another thread opens it deadlocks Room 2.2)
        RoomDatabaseUtils.instance = null;
    }

    @After
    public void restoreBackend() {
        // Stop followed by start puts the server back on its default data after tests that stopped
        // it or served a temporary copy.
        Backend.stop();
        Backend.start();
    }

    private static TabLayout tabsOf(MainActivity main) {
        return main.findViewById(R.id.tabLayout);
    }

    @Test
    public void splashStoresTheAdConfigAndOpensMainWithOneTabPerGenre() {
        // The time is taken before setup, so the check below covers the whole splash, which must
        // wait at least 2000 ms before starting MainActivity.
        long start = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(System.currentTimeMillis() - start >= 2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The ad row looked up by this id must already be stored by the time the splash has moved
        // on.
        assertNotNull(AdRoomUtils.getInstance().adDao().loadAd(1100000000L));

        // MainActivity is built from the splash's own intent, so it receives whatever extras the
        // splash passed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = tabsOf(main);
        // Tabs arrive after an asynchronous load and are polled until there are four. Recommend
        // comes first, backed by RecommendFragment, then the second tab is backed by
        // HomeTabOtherFragment, and Anime comes last.
        until(() -> tabs.getTabCount() == 4);
        assertEquals("Recommend", tabs.getTabAt(0).getText().toString());
        assertEquals("Anime", tabs.getTabAt(3).getText().toString());
        assertTrue(main.getFragments().get(0) instanceof RecommendFragment);
        assertTrue(main.getFragments().get(1) instanceof HomeTabOtherFragment);
    }

    @Test
    @Config(shadows = RecordingMobclickAgent.class)
    public void aRunFromTheSplashToAVideoHandsItsEventsToUmeng() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Both the home list and its third row are polled, because the home content is bound some
        // time after the activity starts.
        until(() -> main.findViewById(R.id.homeRecycler) != null
                && ((RecyclerView) main.findViewById(R.id.homeRecycler)).findViewHolderForAdapterPosition(2) != null);
        ((RecyclerView) main.findViewById(R.id.homeRecycler)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // Setting up the detail activity from the intent that main started is what produces the
        // event_video_detail entry waited on next.
        Robolectric.buildActivity(VideoDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        until(() -> RecordingMobclickAgent.events.contains("event_video_detail {video_name=Iron Harbor}"));
        // the start's app event, the home screen's ad preload, the home tab's click, then the video
        String run = String.join("\n", RecordingMobclickAgent.events);
        // (?s) lets .* cross the newlines that join the events, so the pattern checks only the
        // order of the four events and the fields it names, not what lies between them.
        assertTrue(run, run.matches("(?s)event_app \\{.*language=en.*ad_interstitial_video \\{.*event_tab \\{.*search_tag=推荐 -> .*event_video_detail \\{video_name=Iron Harbor}.*"));
        // into a started Umeng, which keeps its own files under the app's
        assertTrue(UMConfigure.getInitStatus());
        // Polled because the directory may appear only after the init status already reports true.
        until(() -> new File(main.getFilesDir(), ".umeng").isDirectory());
    }

    @Test
    public void retryLoadsTheTabsOnceTheBackendIsBack() {
        // The server is stopped before launch, so the first tab load fails and the retry button
        // shows.
        Backend.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The retry button is located by position as the third child of the loading view's first
        // child, which ties this test to that layout.
        ViewGroup column = (ViewGroup) ((ViewGroup) main.findViewById(R.id.loadingView)).getChildAt(0);
        Button retry = (Button) column.getChildAt(2);
        until(retry::isShown);
        assertEquals(0, tabsOf(main).getTabCount());

        Backend.start();
        retry.performClick();
        until(() -> tabsOf(main).getTabCount() == 4);
        // Once the tabs load, the whole loading view is hidden as well.
        until(() -> !main.findViewById(R.id.loadingView).isShown());
    }

    /** Serves a copy of the data file whose upgrade is newer than the installed version 60. */
    private static void serveUpgrade(boolean force) throws Exception {
        // Parses the default data file and sets upgrade.version_number to 61 along with
        // is_force_update. The edited JSON is written to a temporary file that is deleted when the
        // JVM exits.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject upgrade = data.getAsJsonObject("upgrade");
        upgrade.addProperty("version_number", 61);
        upgrade.addProperty("is_force_update", force);
        // The log uses a full-width semicolon, and the dialog shows it split over two lines as
        // "Faster start\nNew genres", which the forced test asserts.
        upgrade.addProperty("log", "Faster start；New genres");
        File copy = File.createTempFile("data", ".json");
        copy.deleteOnExit();
        Files.write(copy.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The server is restarted because the data file is only passed in at start.
        Backend.stop();
        Backend.start(copy);
    }

    @Test
    public void forcedUpgradeHidesTheHomeAndItsCancelLeaves() throws Exception {
        serveUpgrade(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog field is filled after the version check answers, so it is polled.
        until(() -> main.commonDialog != null);
        TextView cancel = main.commonDialog.findViewById(R.id.btn_cancel);
        assertEquals("退出", cancel.getText().toString());
        assertEquals("Faster start\nNew genres", ((TextView) main.commonDialog.findViewById(R.id.tv_dialog_msg)).getText().toString());
        // A forced upgrade loads no tabs under the dialog, and its cancel button finishes the
        // activity.
        assertEquals(0, tabsOf(main).getTabCount());
        cancel.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void optionalUpgradeShowsTheHomeUnderTheDialog() throws Exception {
        serveUpgrade(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> main.commonDialog != null);
        TextView cancel = main.commonDialog.findViewById(R.id.btn_cancel);
        assertEquals(main.getString(R.string.btn_cancel), cancel.getText().toString());
        // With an optional upgrade all four tabs are loaded, and cancel only dismisses the dialog.
        assertEquals(4, tabsOf(main).getTabCount());
        cancel.performClick();
        assertFalse(main.commonDialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theSearchBarAndTheBottomButtonsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ids[i] is expected to start screens[i], so the two arrays must stay in the same order.
        int[] ids = {R.id.homeTabTop, R.id.my, R.id.download, R.id.history, R.id.favorite};
        Class<?>[] screens = {SearchActivity.class, MeActivity.class, DownloadDetailActivity.class, HistoryActivity.class, FavoriteActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // lastClickTime is reset before each tap so that each one is judged as if no click
            // came before it, even though the five taps follow each other at once.
            OnNoDoubleClickListener.DebounceState.lastClickTime = 0;
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aSecondBackPressWithinTheTimeLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press only shows toast_exit, and a second press right after it finishes the
        // activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.toast_exit), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aSignedInUserIsCheckedInWithAToast() {
        LoginEntity login = new LoginEntity();
        // A stored login with a token makes MainActivity check in when it starts.
        login.setToken("demo-token");
        ((LoginDaoImpl) RoomDatabaseUtils.getInstance().getVideoDao()).loginInsertAdapter.insert(login);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // demo's second day unlocks the last locked genre
        until(() -> ShadowToast.showedToast("恭喜您全部内容已解锁!"));
        // The stored check-in time must lie after the current time, so a moment still to come was
        // saved and not the time of this check-in.
        assertTrue(((LoginDaoImpl) RoomDatabaseUtils.getInstance().getVideoDao()).getLogin().getCheckInTime() > System.currentTimeMillis());
    }
}
