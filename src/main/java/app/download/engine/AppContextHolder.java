/*
 * Stores the application context reached from whatever context it is given.
 */
package app.download.engine;

import android.content.Context;

public class AppContextHolder {
    public final Context appContext;

    public AppContextHolder(Context context) {
        this.appContext = context.getApplicationContext();
    }
}
