package app.util2;

import w.p.c.Intrinsics;

public final class LogUtils {
    public static final void logDebug(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "obj");
        // Level 3 equals Log.DEBUG. obj must not be null, since toString() is called on it.
        n.k.a.e.a.b(3, null, obj.toString(), new Object[0]);
    }
}
