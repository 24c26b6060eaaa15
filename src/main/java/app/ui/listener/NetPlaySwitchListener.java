package app.ui.listener;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cntvall.mvideo.R;
import com.obleza.main.SettingsActivity;

import app.download.engine.DownloadEngine;
import app.download.prefs.DownloadPrefs;
import app.download.storage.StorageDownloadEngine;

/**
 * Switch for "is_net_play". It updates the switch background, stores the flag, then sets
 * requirements on both download managers.
 */
public final class NetPlaySwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            ((CheckBox) activity._$_findCachedViewById(R.id.switch_iv)).setBackgroundResource(R.drawable.setting_on);
        } else {
            ((CheckBox) activity._$_findCachedViewById(R.id.switch_iv)).setBackgroundResource(R.drawable.setting_off);
        }
        DownloadPrefs.companion.getInstance().prefs.edit().putBoolean("is_net_play", isChecked).apply();
        // The requirement below is chosen from the stored value read back through DownloadPrefs,
        // not from isChecked.
        boolean isNetPlay = ((DownloadPrefs) DownloadPrefs.instanceLazy.getValue()).isNetPlay();
        // Update the download requirements of both download managers
        if (isNetPlay) {
            DownloadEngine downloadEngine = DownloadEngine.INSTANCE;
            n.g.b.b.e2.s_2 downloadManager = DownloadEngine.downloadManager;
            if (downloadManager != null) {
                // Net play on passes 1 and off passes 2. A null manager is skipped, and the other
                // one still gets the update.
                downloadManager.f(new n.g.b.b.f2.c(1));
            }
            StorageDownloadEngine storageDownloadEngine = StorageDownloadEngine.INSTANCE;
            n.g.b.b.e2.s_2 downloadManager2 = StorageDownloadEngine.downloadManager;
            if (downloadManager2 != null) {
                downloadManager2.f(new n.g.b.b.f2.c(1));
            }
        } else {
            DownloadEngine downloadEngine = DownloadEngine.INSTANCE;
            n.g.b.b.e2.s_2 downloadManager3 = DownloadEngine.downloadManager;
            if (downloadManager3 != null) {
                downloadManager3.f(new n.g.b.b.f2.c(2));
            }
            StorageDownloadEngine storageDownloadEngine = StorageDownloadEngine.INSTANCE;
            n.g.b.b.e2.s_2 downloadManager4 = StorageDownloadEngine.downloadManager;
            if (downloadManager4 != null) {
                downloadManager4.f(new n.g.b.b.f2.c(2));
            }
        }
    }
    public NetPlaySwitchListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }
    public final SettingsActivity activity;
}
