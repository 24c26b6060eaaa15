/*
 * Robolectric tests of the unlock screen against the backend. Each test that signs in uses a fresh
 * openId built from System.nanoTime, so check-in counts kept by the backend never carry over
 * between runs. It stores the login result as a LoginEntity the way the screen expects, then
 * builds UnlockMoreActivity. The tests cover a daily check-in, an account with no days left whose
 * unlocked genre moves from the category list into the home tabs, and a screen with no stored
 * login. In the middle test the test instance itself subscribes to EventBus to see the
 * TabRefreshEvent.
 */
package com.obleza.main;

import static com.obleza.main.AccountTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.cntvall.mvideo.R;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.Genre;
import com.obleza.db.entity.LoginEntity;
import com.obleza.main.model.LoginModel;
import com.obleza.main.model.LoginRequest;
import com.obleza.main.fragment.HomeTabOtherFragment;
import com.obleza.main.model.TabRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.api.LoginApi;
import app.db.dao.LoginDaoImpl;
import app.net.RetrofitClient;

@RunWith(RobolectricTestRunner.class)
public class UnlockMoreActivityTest extends AccountTesting {
    /**
     * Shared by the sign-in helpers and the event handler.
     */
    private final RoomDatabaseUtils db = RoomDatabaseUtils.getInstance();
    private TabRefreshEvent refreshed;
    /**
     * Starts true, so assertFalse can pass only if the handler ran and found no version row at
     * that moment.
     */
    private boolean versionKept = true;

    /** Ahead of the home's own subscriber, whose reload stores the version again. */
    @Subscribe(priority = 1)
    public void onEvent(TabRefreshEvent event) {
        // The lookup happens inside the handler. EventBus delivers to higher priorities first, so
        // this check runs before the home's reload writes the row again.
        versionKept = db.getVersionDao().getByType(1000400001) != null;
        refreshed = event;
    }

    private static LoginModel login(String openId, int checkedIn) {
        LoginRequest request = new LoginRequest();
        request.setOpenId(openId);
        request.setCheckedIn(checkedIn);
        // blockingFirst waits for the first emitted model, so the login completes before the
        // helper returns; an error in the call is thrown into the test.
        return RetrofitClient.createService(LoginApi.class).doLogin(request).blockingFirst();
    }

    /** A member of the backend, stored as the sign-in stores it, due to check in. */
    private LoginModel signedIn(String openId, int checkedIn) {
        // Only the token, unlock days and days needed are copied into the entity. The screen reads
        // this stored row, not the model.
        LoginModel model = login(openId, checkedIn);
        LoginEntity entity = new LoginEntity();
        entity.setToken(model.token);
        entity.setUnlockDays(model.unlockDays);
        entity.setDaysNeeded(model.daysNeeded);
        ((LoginDaoImpl) db.getVideoDao()).loginInsertAdapter.insert(entity);
        return model;
    }

    @Test
    public void checkInCountsTheDayOnTheBackend() throws InterruptedException {
        String openId = "unlock-" + System.nanoTime();
        // A fresh openId must start at 0 unlock days, so the 1 seen later can only come from the
        // screen's check-in.
        assertEquals(0, signedIn(openId, 0).unlockDays);
        UnlockMoreActivity activity = Robolectric.buildActivity(UnlockMoreActivity.class).setup().get();
        TextView signDay = activity.findViewById(R.id.tvSignDay);
        // The day text is filled only after the screen's asynchronous check-in, so the test waits
        // until it is non-empty.
        waitUntil(() -> signDay.getText().length() > 0);
        assertEquals(activity.getString(R.string.tv_sign_day, 1), signDay.getText().toString());
        assertEquals("今日已签到", ((TextView) activity.findViewById(R.id.tvSign)).getText().toString());
        assertEquals(1, ((LoginDaoImpl) db.getVideoDao()).getLogin().getDaysNeeded());
        // signing in again, the backend reports the day; the locked categories stay hidden
        assertEquals(1, login(openId, 0).unlockDays);
        assertEquals(View.GONE, activity.findViewById(R.id.recycler).getVisibility());
    }

    @Test
    public void noDaysLeftUnlocksAllContentAndTheCategoryList() throws InterruptedException {
        // the home as a first start shows it: the locked genre is no tab
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // The home's first load must finish and store the version row of type 1000400001.
        // Otherwise the later versionKept check could not tell a deleted row from one that was
        // never written.
        waitUntil(() -> tabs.getTabCount() == 4 && db.getVersionDao().getByType(1000400001) != null);
        // A new account sent with checkedIn 7, which this test expects the backend to treat as
        // having no days left.
        signedIn("veteran-" + System.nanoTime(), 7);
        // The subscription covers only building the screen and waiting for its refresh. The
        // finally block unregisters even if waitUntil fails, so the instance does not stay
        // subscribed into later tests.
        EventBus.getDefault().register(this);
        UnlockMoreActivity activity;
        try {
            activity = Robolectric.buildActivity(UnlockMoreActivity.class).setup().get();
            waitUntil(() -> refreshed != null);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The stored recommend setting is expected to read "both" once the unlock has run.
        assertEquals("both", db.getRecommendDao().get().getAoe());
        assertFalse(versionKept);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutSign).getVisibility());

        RecyclerView list = activity.findViewById(R.id.recycler);
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        // A RecyclerView creates no rows until it is measured and laid out. measure(0, 0) passes
        // unspecified specs, and the 480×800 layout then binds the first row for getChildAt(0).
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView row = (TextView) list.getChildAt(0);
        assertEquals("Documentary", row.getText().toString());
        row.performClick();
        // getNextStartedActivity returns the intent the row click started, without launching that
        // activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreVideoListActivity.class.getName(), next.getComponent().getClassName());
        // The Genre passed under "AROUTER_KEY_MORE_VIDEO" must carry genre_id 4, the tapped
        // Documentary row.
        assertEquals(4, ((Genre) next.getSerializableExtra("AROUTER_KEY_MORE_VIDEO")).getGenre_id());

        // back home, the refresh adds the unlocked genre as a tab, once, and its tab lists its videos
        waitUntil(() -> tabs.getTabCount() == 5);
        assertEquals("Documentary", tabs.getTabAt(4).getText().toString());
        tabs.getTabAt(4).select();
        // Fragment index 4 matches tab 4. The tab is selected first so that fragment loads its
        // category data.
        HomeTabOtherFragment documentaries = (HomeTabOtherFragment) main.getFragments().get(4);
        waitUntil(() -> documentaries.getCategoryAdapter().getData().size() == 2);
        assertEquals(401, documentaries.getCategoryAdapter().getData().get(0).getId());
        // and a new start keeps it
        TabLayout restarted = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.tabLayout);
        waitUntil(() -> restarted.getTabCount() == 5);
        assertEquals("Documentary", restarted.getTabAt(4).getText().toString());
    }

    @Test
    public void withoutLoginItAsksToSignInAgain() {
        // No login row is stored in this test. The toast and the finish both happen during setup,
        // so they are read without waiting.
        UnlockMoreActivity activity = Robolectric.buildActivity(UnlockMoreActivity.class).setup().get();
        assertEquals("用户信息过期,请重新登录!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
