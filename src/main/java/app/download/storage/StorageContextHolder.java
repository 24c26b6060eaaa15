/*
 * Stores the application context reached from whatever context it is given, for
 * StorageDownloadEngine.
 */
package app.download.storage;

import android.content.Context;

public class StorageContextHolder {
    public final Context appContext;

    public StorageContextHolder(Context context) {
        this.appContext = context.getApplicationContext();
    }
}
