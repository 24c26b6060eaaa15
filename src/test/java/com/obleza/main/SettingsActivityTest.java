/*
 * Robolectric tests of the settings screen, each building SettingsActivity through its full
 * lifecycle after AccountTesting's setup. The first test seeds the package manager's version code
 * and a file in the external cache before the activity is created, because the screen reads both
 * as it starts. It then checks, in order, the cache size text and clearing, the net-play toggle
 * and the update badge with its dialog. The second stores a login and a version row straight
 * through the DAOs, confirms logout through the dialog, and waits for the screen's asynchronous
 * cleanup before checking that both rows are gone.
 */
package com.obleza.main;

import static com.obleza.main.AccountTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cntvall.mvideo.R;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.LoginEntity;
import com.obleza.db.entity.VersionEntity;

import com.sollano.m3u8download.manager.M3u8Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

import app.db.dao.LoginDaoImpl;
import app.download.prefs.DownloadPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends AccountTesting {
    @Before
    public void startProviders() {
        // Sets up the M3u8Context content provider before each test, ahead of any activity built
        // later in the test.
        Robolectric.setupContentProvider(M3u8Context.class);
    }

    @Test
    public void showsAndClearsCacheTogglesNetPlayAndOffersTheNewerVersion() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // installed 1.5.9 (59) while the backend offers 60
        PackageInfo installed = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        // Both the int field and the long version code get 59, so the screen sees the older
        // installed version whichever of the two it reads.
        installed.versionCode = 59;
        installed.setLongVersionCode(59);
        File cached = new File(context.getExternalCacheDir(), "img/cover.jpg");
        // mkdirs creates the img directory first; without it, opening the file in "rw" mode would
        // throw FileNotFoundException.
        cached.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            // setLength grows the file to 2 × 1048576 = 2097152 bytes without writing data, the
            // size the screen should show as "2M".
            file.setLength(2 * 1048576);
        }

        // setup() runs create, start, postCreate, resume and visible, so the texts filled on start
        // can be read at once.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView size = activity.findViewById(R.id.memory_size_tv);
        assertEquals("2M", size.getText().toString());
        // After the tap, both the label and the directory on disk are checked, so a screen that
        // only reset its text would fail.
        AccountTesting.tap(activity.findViewById(R.id.clear_memory_rl));
        assertEquals("0M", size.getText().toString());
        assertEquals(0, app.util2.FileUtils.directorySize(context.getExternalCacheDir()));

        CheckBox netPlay = activity.findViewById(R.id.switch_iv);
        // The off drawable before the click shows the preference starts false; the click must
        // change both the stored preference and the background.
        assertEquals(R.drawable.setting_off, shadowOf(netPlay.getBackground()).getCreatedFromResId());
        netPlay.performClick();
        assertTrue(DownloadPrefs.companion.getInstance().isNetPlay());
        assertEquals(R.drawable.setting_on, shadowOf(netPlay.getBackground()).getCreatedFromResId());

        TextView badge = activity.findViewById(R.id.red_update_tv);
        // The update check finishes asynchronously, so the badge is read only after updateInfo has
        // been set.
        waitUntil(() -> activity.updateInfo != null);
        assertEquals(activity.getString(R.string.update), badge.getText().toString());
        assertEquals(R.drawable.shape_update_version, shadowOf(badge.getBackground()).getCreatedFromResId());
        AccountTesting.tap(activity.findViewById(R.id.version_update_rl));
        assertTrue(activity.commonDialog.isShowing());
        assertEquals("1.6.0: faster start, new genres", activity.commonDialog.message);
    }

    @Test
    public void logoutDeletesTheLoginAndVersions() throws InterruptedException {
        RoomDatabaseUtils db = RoomDatabaseUtils.getInstance();
        LoginEntity login = new LoginEntity();
        login.setToken("t");
        ((LoginDaoImpl) db.getVideoDao()).loginInsertAdapter.insert(login);
        VersionEntity version = new VersionEntity();
        version.type = 1000400005;
        version.version = "1";
        db.getVersionDao().insert(version);

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Button logout = activity.findViewById(R.id.btnLogout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // The logout click opens commonDialog; the rows are expected to be deleted only after its
        // confirm button.
        activity.commonDialog.findViewById(R.id.btn_confirm).performClick();
        // The deletion finishes off the test's path, so the test polls until the button hides
        // before querying the DAOs.
        waitUntil(() -> logout.getVisibility() == View.GONE);
        assertNull(((LoginDaoImpl) db.getVideoDao()).getLogin());
        assertNull(db.getVersionDao().getByType(1000400005));
    }
}
