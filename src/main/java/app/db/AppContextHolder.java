/*
 * Holds one public, mutable static Context, which stays null until assigned.
 */
package app.db;

import android.content.Context;

public final class AppContextHolder {

    public static Context context;
}
