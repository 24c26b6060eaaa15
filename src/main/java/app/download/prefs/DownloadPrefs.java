/*
 * Reads and writes download settings in the private SharedPreferences file "mobile_tv_download"
 * through a singleton that Companion.getInstance builds lazily. The saved download path falls back
 * to the external files directory, or to the internal one when there is none, and each fallback is
 * written back as the new saved path. getSavedPath, isDefaultPath and updateDownloadPath all go
 * through getDefaultPath, so reading the path can also change the stored value.
 */
package app.download.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadPrefs {

    public static final Companion companion = new Companion(null);


    public SharedPreferences prefs;
    /**
     * The marker argument is ignored. InstanceInitializer passes null with an application context.
     */
    public DownloadPrefs(Context context, DefaultConstructorMarker marker) {
        SharedPreferences sp = context.getSharedPreferences("mobile_tv_download", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sp, "context.getSharedPrefere…ME, Context.MODE_PRIVATE)");
        this.prefs = sp;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }


        public final DownloadPrefs getInstance() {
            Lazy<DownloadPrefs> instanceHolder = DownloadPrefs.instanceLazy;

            return instanceHolder.getValue();
        }

    }

    /**
     * Side effect: stores the chosen directory under "download_path" before returning it.
     */
    public final String getDefaultPath() {
        Lazy<Context> lazyContext = contextLazy;
        File filesDir = lazyContext.getValue().getExternalFilesDir((String)null);
        String res;
        // A null external directory, or one that does not exist, selects the internal files
        // directory.
        if (filesDir != null && filesDir.exists()) {
            setDownloadPath(filesDir.getAbsolutePath());
            res = filesDir.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(res, "filesDir.absolutePath");
            return res;
        } else {
            File filesDirT = lazyContext.getValue().getFilesDir();
            Intrinsics.checkNotNullExpressionValue(filesDirT, "filesDirT");
            setDownloadPath(filesDirT.getAbsolutePath());
            res = filesDirT.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(res, "filesDirT.absolutePath");
            return res;
        }
    }


    public final String getSavedPath() {
        String path = this.prefs.getString("download_path", null);
        // A null or empty stored value, or a path that no longer exists on disk, is replaced by
        // the default directory, which is then saved.
        if (TextUtils.isEmpty(path)) {
            path = this.getDefaultPath();
        } else {
            Intrinsics.checkNotNull(path);
            if (!(new File(path)).exists()) {
                path = this.getDefaultPath();
            }
        }

        return path;
    }

    public final void setDownloadPath(String path) {
        SharedPreferences sp = this.prefs;
        // apply writes to disk in the background, but later reads in this process see the new
        // value at once.
        sp.edit().putString("download_path", path).apply();
    }

    public final boolean isNetPlay() {
        // Returns false when the key was never written.
        return this.prefs.getBoolean("is_net_play", false);
    }


    public final boolean isDefaultPath() {
        String otherDownloadPath = this.getSavedPath();

        boolean isDefault = true;
        if (TextUtils.isEmpty(otherDownloadPath)) {
            return isDefault;
        }
        Lazy<Context> lazyContext = contextLazy;
        File dir = lazyContext.getValue().getExternalFilesDir((String)null);
        // With no external directory, the comparison string is empty and cannot equal the
        // non-empty saved path.
        String defaultDownloadPath = dir == null ? "" : dir.getAbsolutePath();
        dir = lazyContext.getValue().getFilesDir();
        Intrinsics.checkNotNullExpressionValue(dir, "mContext.filesDir");
        String defaultDownloadPathT = dir.getAbsolutePath();
        // Example: a saved path equal to the internal files directory counts as the default. Any
        // other folder makes the result false.
        if (!Intrinsics.areEqual(otherDownloadPath, defaultDownloadPath) && !Intrinsics.areEqual(otherDownloadPath, defaultDownloadPathT)) {
            isDefault = false;
        }

        return isDefault;
    }


    public final void updateDownloadPath(boolean isDefaultPath, String path) {
        // Both default cases only re-save the default directory and discard the returned path.
        if (isDefaultPath) {
            this.getDefaultPath();
        } else if (TextUtils.isEmpty(path)) {
            this.getDefaultPath();
        } else {
            this.setDownloadPath(path);
        }

    }

    public static final Lazy<Context> contextLazy = LazyKt.lazy(ContextInitializer.INSTANCE);
    /**
     * SYNCHRONIZED: the first getInstance call builds the instance under a lock, and all later
     * calls share it.
     */
    public static final Lazy<DownloadPrefs> instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceInitializer.INSTANCE);
}
