/*
 * Lets the user choose where downloads are stored: internal phone storage or a mounted removable
 * volume. onCreate marks the current choice and fills in total and free space for internal data
 * storage. It then looks for a second storage volume by reflection; if none is mounted, it hides
 * the external row and resets any non-default saved path. Taps reach onNoDoubleClick, which runs
 * PathCheckSubscriber on an IO thread; if unfinished downloads exist or the check fails, it shows
 * a confirmation dialog instead of switching, otherwise it saves the new path in DownloadPrefs and
 * posts a DownloadPathEvent. isDefaultPath decides which option counts as selected.
 */
package com.obleza.main;

import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cntvall.mvideo.R;
import com.obleza.common.base.BaseApplication;
import com.obleza.main.model.DownloadPathEvent;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import app.util.CommonUtils;
import app.base.BaseActivity;
import app.base.OnNoDoubleClickListener;
import app.size.ByteSizeFormatter;
import app.download.prefs.DownloadPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import unnamed.CachePathClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class CachePathActivity extends BaseActivity implements OnNoDoubleClickListener {

    public static final int defaultFlag;
    /**
     * Root of the mounted second volume, or null when there is none. It is set once in onCreate
     * and read when the user switches to external storage.
     */
    public String selectedPath;
    /**
     * The side being switched to. updateSelectionUi sets it from the saved path, and a tap sets it
     * before the path check, so the result handler knows which side was chosen.
     */
    public boolean usePhoneStorage;
    public HashMap viewCache;
    /**
     * Holds the path-check subscriptions so onDestroy can drop any result still pending.
     */
    private final CompositeDisposable pathCheckDisposables = new CompositeDisposable();

    static {
        defaultFlag = 0;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_data_path);

        // Runs before the listeners and size text are set, so the check marks match the saved path
        // from the start.
        updateSelectionUi();
        ((FrameLayout) getCachedView(R.id.backLayout)).setOnClickListener(this);
        ((RelativeLayout) getCachedView(R.id.phone_rl)).setOnClickListener(this);
        ((RelativeLayout) getCachedView(R.id.out_store_rl)).setOnClickListener(this);
        //setPhoneStore
        DecimalFormat sizeFormat = ByteSizeFormatter.integerFormat;
        File file = Environment.getDataDirectory();
        StatFs statFS = new StatFs(file.getPath());
        // The block size is widened to long before multiplying. E.g. 4096-byte blocks times
        // 1,000,000 blocks gives 4,096,000,000, which is beyond Integer.MAX_VALUE.
        long size = ((long) statFS.getBlockSize()) * statFS.getBlockCount();
        File file1 = Environment.getDataDirectory();
        StatFs statFS1 = new StatFs(file1.getPath());
        long availableBlocks = ((long) statFS1.getBlockSize()) * statFS1.getAvailableBlocks();
        TextView storeInfoTV = (TextView) getCachedView(R.id.store_info_tv);
        Intrinsics.checkNotNullExpressionValue(storeInfoTV, "store_info_tv");
        String format = BaseApplication.getAppContext().getResources().getString(R.string.data_path_info);
        Intrinsics.checkNotNullExpressionValue(format, "BaseApplication.getConte\u2026esources.getString(strID)");
        // Both sizes fill the data_path_info format as its two arguments, total first and then
        // available.
        String phoneStoreMsg = String.format(format, Arrays.copyOf(new Object[]{ByteSizeFormatter.formatSize(size, true), ByteSizeFormatter.formatSize(availableBlocks, true)}, 2));
        Intrinsics.checkNotNullExpressionValue(phoneStoreMsg, "java.lang.String.format(format, *args)");
        storeInfoTV.setText(phoneStoreMsg);

        //setExternalStore
        StorageManager storageManager = (StorageManager) BaseApplication.getAppContext().getSystemService(STORAGE_SERVICE);

        String path = null;
        try {
            // getVolumePaths is called by reflection; if the lookup or call throws one of the
            // exceptions caught below, path stays null and the external option is hidden.
            Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
            getVolumePathsMethod.setAccessible(true);

            String[] paths = (String[]) getVolumePathsMethod.invoke(storageManager);
            for (int i = 0; i < paths.length; i++) {
                System.out.println(paths[i]);
            }

            // Index 0 is skipped and index 1 is taken as the external volume; with fewer than two
            // entries, path stays null.
            path = paths.length > 1 ? paths[1] : null;

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(path)) {
            String state = null;
            try {
                StorageManager sm = (StorageManager) BaseApplication.getAppContext().getSystemService(STORAGE_SERVICE);
                // The volume state is also read by reflection; any exception leaves state null,
                // which rejects the volume below.
                Method method = StorageManager.class.getMethod("getVolumeState", String.class);
                method.setAccessible(true);
                state = (String) method.invoke(sm, path);
            } catch (Exception e) {
            }
            // Only a volume reported as exactly "mounted" is offered; a volume in any other state
            // resets path to null.
            if (TextUtils.isEmpty(state) || !TextUtils.equals(state, "mounted")) {
                path = null;
            }
        } else {
            path = null;
        }

        selectedPath = path;
        //to check sdcard if be mounted
        if (selectedPath == null) {
            RelativeLayout outStoreLayout = (RelativeLayout) getCachedView(R.id.out_store_rl);
            Intrinsics.checkNotNullExpressionValue(outStoreLayout, "out_store_rl");
            outStoreLayout.setVisibility(View.GONE);
            // With no external volume, a saved path outside the app's default directories can't be
            // used. It is reset to internal storage and the marks are redrawn.
            if (!isDefaultPath()) {
                DownloadPrefs.companion.getInstance().updateDownloadPath(true, null);
                updateSelectionUi();
            }
        } else {
            RelativeLayout outStoreLayout = (RelativeLayout) getCachedView(R.id.out_store_rl);
            Intrinsics.checkNotNullExpressionValue(outStoreLayout, "out_store_rl");
            outStoreLayout.setVisibility(View.VISIBLE);
            String str = this.selectedPath;
            long totalBlockBytes;
            if (TextUtils.isEmpty(str)) {
                totalBlockBytes = 0L;
            } else {
                StatFs statFs = new StatFs(str);
                totalBlockBytes = (long) statFs.getBlockSize() * statFs.getBlockCount();
            }
            String totalSize = ByteSizeFormatter.formatSize(totalBlockBytes, true);
            String str2 = this.selectedPath;
            long availableBlockBytes;
            if (TextUtils.isEmpty(str2)) {
                availableBlockBytes = 0L;
            } else {
                StatFs statFs = new StatFs(str2);
                long blockSize = statFs.getBlockSize();
                // getAvailableBlocks returns an int, but blockSize is a long, so the product is
                // computed as a long.
                availableBlockBytes = statFs.getAvailableBlocks() * blockSize;
            }
            String availableSize = ByteSizeFormatter.formatSize(availableBlockBytes, true);
            TextView storeInfoTV2 = (TextView) getCachedView(R.id.out_info_tv);
            Intrinsics.checkNotNullExpressionValue(storeInfoTV2, "out_info_tv");
            String storeDetailInfo = BaseApplication.getAppContext().getResources().getString(R.string.data_path_info);
            Intrinsics.checkNotNullExpressionValue(storeDetailInfo, "BaseApplication.getConte\u2026esources.getString(strID)");
            Object[] format2 = {totalSize, availableSize};
            String format3 = String.format(storeDetailInfo, Arrays.copyOf(format2, format2.length));
            Intrinsics.checkNotNullExpressionValue(format3, "java.lang.String.format(format, *args)");
            storeInfoTV2.setText(format3);
        }
    }

    /**
     * Draws the two check marks from isDefaultPath and resets usePhoneStorage to match the saved
     * setting.
     */
    public final void updateSelectionUi() {
        if (isDefaultPath()) {
            usePhoneStorage = true;
            ((TextView) getCachedView(R.id.phone_select_cb)).setBackgroundResource(R.drawable.edit_yes);
            ((TextView) getCachedView(R.id.out_select_cb)).setBackgroundResource(R.drawable.edit_no);
        } else {
            usePhoneStorage = false;
            ((TextView) getCachedView(R.id.phone_select_cb)).setBackgroundResource(R.drawable.edit_no);
            ((TextView) getCachedView(R.id.out_select_cb)).setBackgroundResource(R.drawable.edit_yes);
        }
    }

    /**
     * Phone storage counts as the default when nothing is saved, when there is no external files
     * directory, or when the saved path exactly equals the app's external or internal files
     * directory. Any other path, such as one under the removable volume, counts as external. The
     * comparison is a plain string match of absolute paths.
     */
    public final boolean isDefaultPath() {
        //to check path is default or not
        String str = DownloadPrefs.companion.getInstance().getSavedPath();
        Intrinsics.checkNotNullParameter(str, "path");

        if (!TextUtils.isEmpty(str)) {
            File file = BaseApplication.getAppContext().getExternalFilesDir(null);

            if (file == null)
                return true;

            String fileCanonicalPath = file.getAbsolutePath();
            File internalFile = BaseApplication.getAppContext().getFilesDir();
            Intrinsics.checkNotNullExpressionValue(internalFile, "BaseApplication.getContext().filesDir");
            String internalFileCanonicalPath = internalFile.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(internalFileCanonicalPath, "BaseApplication.getContext().filesDir.absolutePath");
            boolean isDefaultPath = Intrinsics.areEqual(str, fileCanonicalPath) || Intrinsics.areEqual(str, internalFileCanonicalPath);
            return isDefaultPath;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Hands this listener and the view to CommonUtils.dispatchNoDoubleClick; the tap handling
        // itself is in onNoDoubleClick.
        CommonUtils.dispatchNoDoubleClick(this, view);
    }

    @Override
    public void onDestroy() {
        // clear disposes any pending path check so its callbacks can't touch the views of a
        // destroyed activity.
        pathCheckDisposables.clear();
        super.onDestroy();
    }

    public View getCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View v = (View) viewCache.get(i);
        if (v == null) {
            v = this.findViewById(i);
            viewCache.put(i, v);
        }
        return v;
    }

    @Override
    public void onNoDoubleClick(View view) {
        Intrinsics.checkNotNull(view);
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;

            case R.id.phone_rl:
            case R.id.out_store_rl:
                // The switch only starts when the tapped storage is not already the saved one.
                boolean toPhone = view.getId() == R.id.phone_rl;
                // For example, tapping the phone row while phone storage is already the default
                // compares true with true, so nothing happens.
                if (toPhone != isDefaultPath()) {
                    usePhoneStorage = toPhone;
                    // The unfinished-download query runs on the IO scheduler. Results and errors
                    // are delivered on the main thread, because both handlers update views or show
                    // a dialog.
                    Disposable disposable = Observable.create(PathCheckSubscriber.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Consumer() {
                        @Override
                        public void accept(Object object) {
                            Integer num = (Integer) object;
                            // 1 means unfinished downloads exist, so the switch is not applied and
                            // the user is asked to confirm instead.
                            if (num != null && num == 1) {
                                showSwitchPathDialog(CachePathActivity.this);
                            } else {
                                // The marks follow the requested side before it is saved, since
                                // isDefaultPath would still report the old setting at this point.
                                if (usePhoneStorage) {
                                    ((TextView) getCachedView(R.id.phone_select_cb)).setBackgroundResource(R.drawable.edit_yes);
                                    ((TextView) getCachedView(R.id.out_select_cb)).setBackgroundResource(R.drawable.edit_no);
                                } else {
                                    ((TextView) getCachedView(R.id.phone_select_cb)).setBackgroundResource(R.drawable.edit_no);
                                    ((TextView) getCachedView(R.id.out_select_cb)).setBackgroundResource(R.drawable.edit_yes);
                                }

                                if (usePhoneStorage) {
                                    DownloadPrefs.companion.getInstance().updateDownloadPath(true, null);
                                } else {
                                    // selectedPath is null when onCreate found no mounted external
                                    // volume; the choice then falls back to phone storage.
                                    if (TextUtils.isEmpty(selectedPath)) {
                                        DownloadPrefs.companion.getInstance().updateDownloadPath(true, null);
                                        ((TextView) getCachedView(R.id.phone_select_cb)).setBackgroundResource(R.drawable.edit_yes);
                                        ((TextView) getCachedView(R.id.out_select_cb)).setBackgroundResource(R.drawable.edit_no);
                                    } else {
                                        StringBuilder stringBuilder = new StringBuilder();
                                        stringBuilder.append(selectedPath);
                                        String separator = File.separator;
                                        // The target folder is <volume>/Android/data/<package>;
                                        // e.g. with selectedPath "/mnt/ext" it becomes
                                        // "/mnt/ext/Android/data/" followed by the package name.
                                        stringBuilder.append(separator).append("Android").append(separator).append("data");

                                        StringBuilder stringBuilder1 = stringBuilder.append(separator).append(getPackageName());
                                        String dirPath = stringBuilder1.toString();
                                        File targetDir = new File(dirPath);

                                        if (!targetDir.exists()) {
                                            targetDir.mkdirs();
                                        }

                                        // exists is checked again because mkdirs can fail; if the
                                        // folder is still missing, phone storage is kept.
                                        if (!targetDir.exists()) {
                                            DownloadPrefs.companion.getInstance().updateDownloadPath(true, null);
                                            ((TextView) getCachedView(R.id.phone_select_cb)).setBackgroundResource(R.drawable.edit_yes);
                                            ((TextView) getCachedView(R.id.out_select_cb)).setBackgroundResource(R.drawable.edit_no);
                                        } else {
                                            DownloadPrefs.Companion companion = DownloadPrefs.companion;
                                            // The path is saved through updateDownloadPath and is
                                            // also written directly under the user_sd_path key.
                                            companion.getInstance().updateDownloadPath(false, dirPath);

                                            DownloadPrefs companion2 = companion.getInstance();
                                            Objects.requireNonNull(companion2);
                                            Intrinsics.checkNotNullParameter(dirPath, "path");
                                            companion2.prefs.edit().putString("user_sd_path", dirPath).apply();
                                        }
                                    }
                                    //to notify update path
                                }
                                // Posted after every outcome above, including the fallbacks to
                                // phone storage.
                                EventBus.getDefault().post(new DownloadPathEvent());
                            }
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object object) {
                            Throwable e = (Throwable) object;
                            // A failed check is treated like unfinished downloads: the
                            // confirmation dialog is shown and nothing is switched.
                            showSwitchPathDialog(CachePathActivity.this);
                        }
                    });
                    Intrinsics.checkNotNullExpressionValue(disposable, "io.reactivex.Observable.\u2026                       })");
                    // Kept so that onDestroy can clear it.
                    pathCheckDisposables.add(disposable);
                }
                break;

            default: // no-op
        }
    }

    /**
     * Builds the dialog's title, message and both button labels from string resources. Each button
     * gets a CachePathClickListener made with the activity, using 0 for confirm and 1 for cancel.
     */
    public static final void showSwitchPathDialog(CachePathActivity cachePathActivity) {
        Objects.requireNonNull(cachePathActivity);
        String confirmStr = BaseApplication.getAppContext().getResources().getString(R.string.dialog_title_tip);
        Intrinsics.checkNotNullExpressionValue(confirmStr, "BaseApplication.getConte\u2026esources.getString(strID)");
        cachePathActivity.showDialog(
                confirmStr,
                BaseApplication.getAppContext().getResources().getString(R.string.switch_path_msg),
                BaseApplication.getAppContext().getResources().getString(R.string.btn_confirm),
                new CachePathClickListener(0, cachePathActivity),
                BaseApplication.getAppContext().getResources().getString(R.string.btn_cancel),
                new CachePathClickListener(1, cachePathActivity));
    }
}
