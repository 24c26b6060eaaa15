/*
 * Creates the DownloadPrefs singleton for DownloadPrefs.instanceLazy from the application context
 * of M3u8Context.appContext. invoke runs on the first getInstance call and fails with an exception
 * if that context is still null.
 */
package app.download.prefs;

import android.content.Context;

import com.sollano.m3u8download.manager.M3u8Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstanceInitializer extends Lambda<DownloadPrefs> implements Function0<DownloadPrefs> {
    public static final InstanceInitializer INSTANCE;

    @Override
    public DownloadPrefs invoke() {

        Context context = M3u8Context.appContext;
        Intrinsics.checkNotNullExpressionValue(context, "M3u8Context.context");
        Context ctx = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "M3u8Context.context.applicationContext");
        // null fills the unused marker parameter.
        return new DownloadPrefs(ctx,null);
    }

    public InstanceInitializer() {
        super(0);
    }

    static {
        InstanceInitializer initializer = new InstanceInitializer();
        INSTANCE = initializer;
    }
}
