/*
 * Supplies the application context of M3u8Context.appContext as a Kotlin Function0 for
 * StorageDownloadEngine.contextLazy. The single INSTANCE is built statically, and invoke fails
 * with an exception if that context is null.
 */
package app.download.storage;

import android.content.Context;

import com.sollano.m3u8download.manager.M3u8Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StorageContextProvider extends Lambda<Context> implements Function0<Context> {
    public static final StorageContextProvider INSTANCE;

    @Override
    public Context invoke() {
        Context context = M3u8Context.appContext;
        Intrinsics.checkNotNullExpressionValue(context, "M3u8Context.context");
        return context.getApplicationContext();
    }

    public StorageContextProvider() {
        super(0);
    }

    static {
        StorageContextProvider provider = new StorageContextProvider();
        INSTANCE = provider;
    }
}
