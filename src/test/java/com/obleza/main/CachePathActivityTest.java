/*
 * Checks the download-folder screen with two mounted volumes: the phone's primary storage and a
 * removable SD card backed by a temporary folder. Each test taps a row to move downloads to the
 * phone or to the card. With an unfinished download in the database, the move waits for a confirm
 * dialog. The database is closed after each test, so the next test gets a fresh one.
 */
package com.obleza.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.widget.TextView;

import com.cntvall.mvideo.R;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.DownloadEntity;

import com.sollano.m3u8download.manager.M3u8Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;

import app.download.prefs.DownloadPrefs;

@RunWith(RobolectricTestRunner.class)
public class CachePathActivityTest {
    @Rule
    public TemporaryFolder sdCard = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private DownloadPrefs prefs;

    /** A phone volume and a mounted SD card holding the current download folder. */
    @Before
    public void downloadsOnTheSdCard() throws Exception {
        // Registers the M3u8Context provider before the download prefs are used, in the same way
        // DownloadFixture.prepareEngine does.
        Robolectric.setupContentProvider(M3u8Context.class);
        prefs = DownloadPrefs.companion.getInstance();
        StorageManager storage = context.getSystemService(StorageManager.class);
        UserHandle user = android.os.Process.myUserHandle();
        // The phone volume is the primary one and the card is removable, so the screen can offer
        // both.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("phone", Environment.getExternalStorageDirectory(), "phone", user, "mounted").setIsPrimary(true).build());
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("sd", sdCard.getRoot(), "sd", user, "mounted").setIsRemovable(true).build());
        // The current path lies in the card's Android/data/<package> folder; passing false stores
        // it as a non-default path, which isDefaultPath then reports as false.
        File folder = sdCard.newFolder("Android", "data", context.getPackageName());
        prefs.updateDownloadPath(false, folder.getAbsolutePath());
    }

    @After
    public void closeDatabase() {
        AccountTesting.closeDatabase();
    }

    private void assertPhoneChosen(CachePathActivity activity) {
        assertTrue(prefs.isDefaultPath());
        // The phone row's check box must have been given the edit_yes drawable as its background.
        assertEquals(R.drawable.edit_yes, shadowOf(activity.findViewById(R.id.phone_select_cb).getBackground()).getCreatedFromResId());
    }

    @Test
    public void switchesDownloadsBackToThePhone() throws InterruptedException {
        CachePathActivity activity = Robolectric.buildActivity(CachePathActivity.class).setup().get();
        assertFalse(prefs.isDefaultPath());
        assertTrue(((TextView) activity.findViewById(R.id.out_info_tv)).getText().length() > 0);
        // tap clears the click debounce before clicking, and waitUntil keeps idling the main
        // looper until the prefs report the default path.
        AccountTesting.tap(activity.findViewById(R.id.phone_rl));
        AccountTesting.waitUntil(prefs::isDefaultPath);
        assertPhoneChosen(activity);
    }

    @Test
    public void switchesDownloadsToTheSdCard() throws InterruptedException {
        // Starts from the default phone path this time.
        prefs.updateDownloadPath(true, null);
        CachePathActivity activity = Robolectric.buildActivity(CachePathActivity.class).setup().get();
        AccountTesting.tap(activity.findViewById(R.id.out_store_rl));
        AccountTesting.waitUntil(() -> !prefs.isDefaultPath());
        // The new path must lie under the card's root folder.
        assertTrue(prefs.getSavedPath().startsWith(sdCard.getRoot().getAbsolutePath()));
        assertEquals(R.drawable.edit_yes, shadowOf(activity.findViewById(R.id.out_select_cb).getBackground()).getCreatedFromResId());
    }

    @Test
    public void unfinishedDownloadsAskFirst() throws InterruptedException {
        DownloadEntity running = new DownloadEntity();
        running.setDownloadUrl("http://127.0.0.1:8360/hls/101/1/0.m3u8");
        // A download stored with state 2 counts as unfinished, so switching must ask first.
        running.setState(2);
        RoomDatabaseUtils.getInstance().getHomeDao().insert(running);
        CachePathActivity activity = Robolectric.buildActivity(CachePathActivity.class).setup().get();
        AccountTesting.tap(activity.findViewById(R.id.phone_rl));
        AccountTesting.waitUntil(() -> activity.commonDialog != null && activity.commonDialog.isShowing());
        // The path stays on the card until the dialog is confirmed; after the click the switch is
        // checked without waiting.
        assertFalse(prefs.isDefaultPath());
        activity.commonDialog.findViewById(R.id.btn_confirm).performClick();
        assertPhoneChosen(activity);
    }
}
