package n.app.common.utils;

import com.obleza.common.base.BaseApplication;

import app.util2.FileUtils;

/**
 * The app's cache as the settings screen measures it: the external cache directory.
 */
public final class CacheUtils {

    /**
     * Deletes the external cache directory with everything in it; the system makes it again on the
     * next getExternalCacheDir call.
     */
    public static void clearCache() {
        FileUtils.deleteRecursively(BaseApplication.getAppContext().getExternalCacheDir());
    }
}
