/*
 * Sends obj.toString() to AppLogger at level 3, the value of Log.DEBUG, with a null tag. A null
 * obj throws.
 */
package app.util2;

import app.logging.core.impl.AppLogger;

import kotlin.jvm.internal.Intrinsics;

public final class LogUtils {
    public static final void logDebug(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "obj");
        AppLogger.log(3, null, obj.toString());
    }
}
