/*
 * Drives the settings screen. onCreate reads the stored net-play flag, shows the size of the
 * external cache, asks the server for an upgrade through the lazily built MainPresenter, and sets
 * up the download-location row. Row clicks go from onClick through
 * CommonUtils.dispatchNoDoubleClick, and onNoDoubleClick then compares the installed version code
 * with updateInfo, clears the cache, or opens CachePathActivity. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy, so DownloadPathEvent posts refresh the path
 * label only while it lives. Every view lookup goes through findViewCached, which keeps one map
 * from id to view.
 */
package com.obleza.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cntvall.mvideo.R;
import com.obleza.common.base.BaseApplication;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.main.model.DownloadPathEvent;
import com.obleza.main.model.UpdategradeBean;
import com.obleza.main.present.MainPresenter;
import com.obleza.main.widget.HeadView;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.util.CommonUtils;
import app.base.BaseActivity;
import app.base.OnNoDoubleClickListener;
import n.app.common.utils.CacheUtils;
import app.util2.FileUtils;
import app.db.dao.LoginDaoImpl;
import app.ui.listener.LogoutClickListener;
import app.ui.listener.NetPlaySwitchListener;
import app.ui.listener.UpdateCheckCallback;
import app.core.api.HomeApi;
import n.app.main.callback.UpdateFailCallback;
import n.app.main.callback.UpdateSuccessCallback;
import app.net.RetrofitClient;
import app.download.prefs.DownloadPrefs;
import app.logging.core.impl.AppLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.UpdateClickListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Implements OnNoDoubleClickListener because row taps, after the dispatcher in onClick, are
 * handled in onNoDoubleClick.
 */
public final class SettingsActivity extends BaseActivity implements OnNoDoubleClickListener {
    public static final int DEFAULT_INDEX;
    /**
     * Created on the first getValue call. The same MainPresenter is added as a lifecycle observer
     * and then used for the upgrade request in onCreate.
     */
    public final Lazy presenterLazy = LazyKt.lazy(PresenterFactory.INSTANCE);
    /**
     * Upgrade data read by the version-update click. While it is null, the remote version counts
     * as 0 in the comparison.
     */
    public UpdategradeBean updateInfo;
    /**
     * Created on first use by findViewCached; its keys are view ids boxed as Integer.
     */
    public HashMap viewCache;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Shows or hides the download-location row and sets its label. It runs from onCreate and again
     * on every DownloadPathEvent.
     */
    public final void refreshDownloadPath() {
        // From API 28 on, the whole row is hidden (8 is View.GONE) and no saved path is read.
        if (Build.VERSION.SDK_INT >= 28) {
            RelativeLayout save_data_rl = (RelativeLayout) this.findViewCached(R.id.save_data_rl);
            Intrinsics.checkNotNullExpressionValue(save_data_rl, "save_data_rl");
            save_data_rl.setVisibility(8);
        } else {
            RelativeLayout save_data_rl = (RelativeLayout) this.findViewCached(R.id.save_data_rl);
            Intrinsics.checkNotNullExpressionValue(save_data_rl, "save_data_rl");
            // 0 is View.VISIBLE.
            save_data_rl.setVisibility(0);
            String path = DownloadPrefs.companion.getInstance().getSavedPath();
            Intrinsics.checkNotNullParameter(path, "path");
            // An empty saved path counts as phone storage, and so does a missing external files
            // dir.
            boolean isPhoneStore = true;
            if (!TextUtils.isEmpty(path)) {
                File file = BaseApplication.getAppContext().getExternalFilesDir(null);
                if (file != null) {
                    String primary = file.getAbsolutePath();
                    File filesDir = BaseApplication.getAppContext().getFilesDir();
                    Intrinsics.checkNotNullExpressionValue(filesDir, "BaseApplication.getContext().filesDir");
                    String phone = filesDir.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(phone, "BaseApplication.getContext().filesDir.absolutePath");
                    // Only an exact string match with the app's external files dir or its internal
                    // files dir counts as phone storage. Any other path, such as a directory on a
                    // removable card, is labeled as SD storage.
                    isPhoneStore = Intrinsics.areEqual(path, primary) || Intrinsics.areEqual(path, phone);
                }
            }
            if (isPhoneStore) {
                TextView download_path_tv = (TextView) this.findViewCached(R.id.download_path_tv);
                Intrinsics.checkNotNullExpressionValue(download_path_tv, "download_path_tv");
                download_path_tv.setText(this.getString(R.string.phone_store));
            } else {
                TextView download_path_tv = (TextView) this.findViewCached(R.id.download_path_tv);
                Intrinsics.checkNotNullExpressionValue(download_path_tv, "download_path_tv");
                download_path_tv.setText(this.getString(R.string.sd_store));
            }
        }
    }

    /**
     * 接收事件
     *
     * @param event 事件实体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void downloadPathEvent(DownloadPathEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(event, "obj");
        // The event is only logged at level 3. The label is then recomputed from the saved
        // preferences, not from the event.
        String message = event.toString();
        Object[] args = new Object[0];
        AppLogger.log(3, null, message, args);
        this.refreshDownloadPath();
    }

    @Override
    public void onClick(View v) {
        // Row clicks are not handled here; they go to CommonUtils.dispatchNoDoubleClick with this
        // activity as the listener.
        CommonUtils.dispatchNoDoubleClick(this, v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_settings);
        MainPresenter presenter = (MainPresenter) this.presenterLazy.getValue();
        // Attaches the presenter to this activity's lifecycle before the upgrade request below
        // uses it.
        getLifecycle().addObserver(presenter);
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        HeadView headView = (HeadView) this.findViewCached(R.id.headView);
        String title = this.getString(R.string.sys_settings);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.sys_settings)");
        headView.setTitleAndEdit(title);
        // The checkbox state and its on/off background both come from the saved net-play flag.
        // Later changes go to NetPlaySwitchListener.
        boolean isNetPlay = DownloadPrefs.companion.getInstance().isNetPlay();
        CheckBox switchView = (CheckBox) this.findViewCached(R.id.switch_iv);
        Intrinsics.checkNotNullExpressionValue(switchView, "switch_iv");
        switchView.setChecked(isNetPlay);
        if (isNetPlay) {
            ((CheckBox) this.findViewCached(R.id.switch_iv)).setBackgroundResource(R.drawable.setting_on);
        } else {
            ((CheckBox) this.findViewCached(R.id.switch_iv)).setBackgroundResource(R.drawable.setting_off);
        }

        String sizeText;
        TextView memory_size_tv = (TextView) this.findViewCached(R.id.memory_size_tv);
        Intrinsics.checkNotNullExpressionValue(memory_size_tv, "memory_size_tv");
        float fSize = (float) 0L;
        // Adds the byte size of the external cache dir to 0, then divides by 1048576 (1024 x 1024)
        // to get megabytes.
        float cacheSize = fSize + (float) FileUtils.directorySize(BaseApplication.getAppContext().getExternalCacheDir());
        cacheSize /= (float) 1048576;
        // Below 1 MB one decimal is kept; otherwise the value is rounded to a whole number. For
        // example, 524288 bytes shows "0.5M", and 3.6 MB shows "4M".
        if (cacheSize < 1) {
            Object[] formatArgs = new Object[]{cacheSize};
            sizeText = String.format("%.1f", Arrays.copyOf(formatArgs, 1));
        } else {
            sizeText = String.valueOf(Math.round(cacheSize));
        }
        // An empty cache formats as "0.0", which is shown as "0M" instead of "0.0M".
        if (android.text.TextUtils.equals("0.0", sizeText)) {
            sizeText = "0";
        }
        memory_size_tv.setText(sizeText + "M");
        presenter = (MainPresenter) this.presenterLazy.getValue();
        // The same UpdateCheckCallback backs both the success wrapper and the failure wrapper
        // passed to request.
        UpdateCheckCallback updateCallback = new UpdateCheckCallback(this);
        Objects.requireNonNull(presenter);
        Intrinsics.checkNotNullParameter(updateCallback, "callback");
        HomeApi api = RetrofitClient.createService(HomeApi.class);
        Context context = BaseApplication.getAppContext();
        Intrinsics.checkNotNullParameter("CHANNEL_VALUE", "key");
        // Channel name comes from the manifest meta-data, "unknown" when missing
        String channel;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // 128 is PackageManager.GET_META_DATA; without it, applicationInfo.metaData is not
                // filled in.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                Intrinsics.checkNotNullExpressionValue(applicationInfo, "packageManager.getApplic\u2026ATA\n                    )");
                Bundle metaData = applicationInfo.metaData;
                if (metaData != null) {
                    // If the key is absent, get returns null, and String.valueOf turns it into the
                    // text "null" rather than "unknown".
                    channel = String.valueOf(metaData.get("CHANNEL_VALUE"));
                } else {
                    channel = "unknown";
                }
            } else {
                channel = "unknown";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            channel = "unknown";
        }
        // Sends the upgrade query with the fixed arguments "json" and "mobile-android" plus the
        // channel. The answer goes to UpdateSuccessCallback or UpdateFailCallback.
        presenter.request(api.getUpgrade("json", "mobile-android", channel), new UpdateSuccessCallback(updateCallback),
                new UpdateFailCallback(updateCallback));
        // Runs here as well as on DownloadPathEvent, so the label is right on first display.
        this.refreshDownloadPath();
        ((RelativeLayout) this.findViewCached(R.id.version_update_rl)).setOnClickListener(this);
        ((RelativeLayout) this.findViewCached(R.id.clear_memory_rl)).setOnClickListener(this);
        ((RelativeLayout) this.findViewCached(R.id.save_data_rl)).setOnClickListener(this);
        ((CheckBox) this.findViewCached(R.id.switch_iv)).setOnCheckedChangeListener(new NetPlaySwitchListener(this));
        // The logout button is shown and wired only when the video DAO returns a stored login;
        // otherwise it keeps the visibility set in the layout.
        LoginDaoImpl dao = (LoginDaoImpl) RoomDatabaseUtils.Companion.getInstance().getVideoDao();
        if (dao.getLogin() != null) {
            Button btnLogout = (Button) this.findViewCached(R.id.btnLogout);
            Intrinsics.checkNotNullExpressionValue(btnLogout, "btnLogout");
            btnLogout.setVisibility(View.VISIBLE);
            ((Button) this.findViewCached(R.id.btnLogout)).setOnClickListener(new LogoutClickListener(this));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed activity receives no more
        // DownloadPathEvent posts.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onNoDoubleClick(View view) {
        Intrinsics.checkNotNull(view);
        int id = view.getId();
        if (id == R.id.version_update_rl) {
            Intrinsics.checkNotNullParameter(this, "context");
            // Reads the installed version code. From API 28 the long version code is cast to int,
            // which keeps only its lower 32 bits.
            PackageManager packageManager = getPackageManager();
            int versionCode;
            try {
                PackageInfo info = packageManager.getPackageInfo(getPackageName(), 0);
                if (Build.VERSION.SDK_INT >= 28) {
                    Intrinsics.checkNotNullExpressionValue(info, "info");
                    versionCode = (int) info.getLongVersionCode();
                } else {
                    versionCode = info.versionCode;
                }
            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
                // An unknown package counts as version 0, so any positive remote version then
                // offers the upgrade.
                versionCode = 0;
            }
            UpdategradeBean latest = updateInfo;
            // The dialog opens only when the server's version number is strictly greater than the
            // installed one.
            if ((latest != null ? latest.getVersion_number() : 0) > versionCode) {
                UpdategradeBean logSource = updateInfo;
                String content;
                // A missing or empty log uses the default update text.
                if (TextUtils.isEmpty(logSource != null ? logSource.getLog() : null)) {
                    content = getString(R.string.update_content_default);
                } else {
                    StringBuilder builder = new StringBuilder();
                    UpdategradeBean bean = updateInfo;
                    String log;
                    List lines;
                    if (bean != null && (log = bean.getLog()) != null) {
                        // The log is split on the full-width semicolon U+FF1B, with no limit on
                        // parts. The parts are then rejoined with an ASCII semicolon and a
                        // newline, so "A；B；C" becomes "A;", "B;" and "C" on three lines.
                        lines = StringsKt.split(log, new String[]{"\uff1b"}, false, 0);
                    } else {
                        lines = null;
                    }
                    if (lines != null) {
                        Iterator iterator = lines.iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            Object line = iterator.next();
                            int nextIndex = index + 1;
                            // Guards the running index against int overflow before it is used.
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            builder.append((String) line);
                            // No separator is added after the last part, so this code never adds a
                            // trailing semicolon.
                            if (index < lines.size() - 1) {
                                builder.append(";");
                                builder.append("\n");
                            }
                            index = nextIndex;
                        }
                    }
                    content = builder.toString();
                }
                Intrinsics.checkNotNullExpressionValue(content, "if (TextUtils.isEmpty(up\u2026lder.toString()\n        }");
                // Shows the upgrade-tips dialog. Both buttons use UpdateClickListener: mode 0 for
                // the update button and mode 1 for cancel.
                showDialog(getString(R.string.upgrade_tips), content, getString(R.string.update), new UpdateClickListener(0, this),
                        getString(R.string.btn_cancel), new UpdateClickListener(1, this));
            }
        } else if (id == R.id.clear_memory_rl) {
            TextView memory_size_tv = (TextView) this.findViewCached(R.id.memory_size_tv);
            Intrinsics.checkNotNullExpressionValue(memory_size_tv, "memory_size_tv");
            // The label is set to 0M before the cache is cleared and is not measured again
            // afterwards.
            memory_size_tv.setText("0M");
            CacheUtils.clearCache();
        } else if (id == R.id.save_data_rl) {
            // Opens CachePathActivity to choose the download location.
            startActivity(new Intent(this, CachePathActivity.class));
        }
    }

    /**
     * Calls findViewById once per id and keeps the result. A null result is stored too, but it is
     * looked up again next time because get returns null.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

}
