/*
 * Applies the settings switch stored as is_net_play. The new state is saved to DownloadPrefs and
 * the switch background is swapped between the on and off drawables. The saved value is then read
 * back to set the requirements of two ExoPlayer DownloadManagers: any network when enabled,
 * unmetered network only when disabled.
 */
package app.ui.listener;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cntvall.mvideo.R;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.obleza.main.SettingsActivity;

import app.download.engine.DownloadEngine;
import app.download.prefs.DownloadPrefs;
import app.download.storage.StorageDownloadEngine;

public final class NetPlaySwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The checked state is shown only through these background drawables, so this swap must
        // stay in step with isChecked.
        if (isChecked) {
            ((CheckBox) activity.findViewCached(R.id.switch_iv)).setBackgroundResource(R.drawable.setting_on);
        } else {
            ((CheckBox) activity.findViewCached(R.id.switch_iv)).setBackgroundResource(R.drawable.setting_off);
        }
        // apply() updates the in-memory SharedPreferences at once and writes to disk later.
        DownloadPrefs.companion.getInstance().prefs.edit().putBoolean("is_net_play", isChecked).apply();
        // The requirements below follow the value read back from DownloadPrefs, not isChecked
        // directly.
        boolean isNetPlay = DownloadPrefs.instanceLazy.getValue().isNetPlay();
        // Update the download requirements of both download managers
        if (isNetPlay) {
            DownloadEngine downloadEngine = DownloadEngine.INSTANCE;
            DownloadManager downloadManager = DownloadEngine.downloadManager;
            // Each engine's manager is checked separately; a null manager is skipped and gets
            // nothing from this change.
            if (downloadManager != null) {
                // Requirements.NETWORK lets downloads run on any connection, including metered
                // mobile data.
                downloadManager.setRequirements(new Requirements(Requirements.NETWORK));
            }
            StorageDownloadEngine storageDownloadEngine = StorageDownloadEngine.INSTANCE;
            DownloadManager downloadManager2 = StorageDownloadEngine.downloadManager;
            if (downloadManager2 != null) {
                downloadManager2.setRequirements(new Requirements(Requirements.NETWORK));
            }
        } else {
            DownloadEngine downloadEngine = DownloadEngine.INSTANCE;
            DownloadManager downloadManager3 = DownloadEngine.downloadManager;
            if (downloadManager3 != null) {
                // Requirements.NETWORK_UNMETERED holds downloads until an unmetered connection,
                // such as Wi-Fi, is available.
                downloadManager3.setRequirements(new Requirements(Requirements.NETWORK_UNMETERED));
            }
            StorageDownloadEngine storageDownloadEngine = StorageDownloadEngine.INSTANCE;
            DownloadManager downloadManager4 = StorageDownloadEngine.downloadManager;
            if (downloadManager4 != null) {
                downloadManager4.setRequirements(new Requirements(Requirements.NETWORK_UNMETERED));
            }
        }
    }
    public NetPlaySwitchListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }
    public final SettingsActivity activity;
}
