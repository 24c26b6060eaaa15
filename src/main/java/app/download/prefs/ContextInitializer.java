/*
 * Supplies the application context of M3u8Context.appContext as a Kotlin Function0 for
 * DownloadPrefs.contextLazy. The single INSTANCE is built statically, and invoke fails with an
 * exception if that context is null.
 */
package app.download.prefs;

import android.content.Context;

import com.sollano.m3u8download.manager.M3u8Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContextInitializer extends Lambda<Context> implements Function0<Context> {
    public static final ContextInitializer INSTANCE;

    @Override
    public Context invoke() {
        Context context = M3u8Context.appContext;
        Intrinsics.checkNotNullExpressionValue(context, "M3u8Context.context");
        return context.getApplicationContext();
    }

    public ContextInitializer() {
        super(0);
    }

    static {
        ContextInitializer initializer = new ContextInitializer();
        INSTANCE = initializer;
    }
}
