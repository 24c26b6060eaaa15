/*
 * Builds one ExoPlayer download stack in static fields and reuses it: a database provider, a
 * SimpleCache in a "downloads" folder, an HTTP data source factory and a DownloadManager.
 * getDownloadManager calls initialize, which creates these pieces in that order, with getCache
 * choosing the storage directory the first time it runs. getCache and initialize are synchronized
 * on the instance, and callers reach it through INSTANCE. The context comes lazily from
 * M3u8Context.appContext, so that field must be set before the first call.
 */
package app.download.engine;

import android.content.Context;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadEngine {
    public static File downloadDir;
    public static Cache cache;
    public static DownloadManager downloadManager;
    public static DatabaseProvider databaseProvider;
    public static HttpDataSource.Factory httpFactory;
    public static AppContextHolder contextHolder;
    public static final DownloadEngine INSTANCE;

    /**
     * Chooses downloadDir only on the first call: the external files directory, or the internal
     * files directory when external storage is unavailable. Later calls keep that choice.
     */
    public final synchronized Cache getCache() {
        if (cache == null) {
            if (downloadDir == null) {
                downloadDir = getContext().getExternalFilesDir((String) null);
                if (downloadDir == null) {
                    downloadDir = getContext().getFilesDir();
                }
            }


            File dir = downloadDir;
            Intrinsics.checkNotNull(dir);
            File cacheDir = new File(dir, "downloads");
            // NoOpCacheEvictor never evicts, so downloaded content stays until it is removed
            // through the cache or manager.
            NoOpCacheEvictor cacheEvictor = new NoOpCacheEvictor();
            if (databaseProvider == null) {
                Context context = getContext();
                databaseProvider = new ExoDatabaseProvider(context);
            }

            DatabaseProvider provider = databaseProvider;
            Intrinsics.checkNotNull(provider);
            // A second SimpleCache on the same folder in one process fails, so this line must run
            // only once, which the null check under the lock ensures.
            cache = new SimpleCache(cacheDir, cacheEvictor, provider);
        }

        Cache result = cache;
        Intrinsics.checkNotNull(result);
        return result;
    }

    public final DownloadManager getDownloadManager() {
        this.initialize();
        DownloadManager manager = downloadManager;
        Intrinsics.checkNotNull(manager);
        return manager;
    }

    public final HttpDataSource.Factory getHttpFactory() {
        if (httpFactory == null) {
            httpFactory = new DefaultHttpDataSource.Factory();
        }

        HttpDataSource.Factory factory = httpFactory;
        Intrinsics.checkNotNull(factory);
        return factory;
    }


    /**
     * The default Kotlin lazy is synchronized and resolves the context on the first getContext
     * call, not when the class loads.
     */
    public static final Lazy<Context> contextLazy = LazyKt.lazy(AppContextProvider.INSTANCE);

    public final Context getContext() {
        return contextLazy.getValue();
    }

    /**
     * Builds the manager only once; later calls return immediately. getCache reuses the
     * databaseProvider created just above.
     */
    public synchronized final void initialize() {
        if (downloadManager == null) {
            if (databaseProvider == null) {
                Context context = getContext();
                databaseProvider = new ExoDatabaseProvider(context);
            }

            DatabaseProvider provider = databaseProvider;
            Intrinsics.checkNotNull(provider);
            Cache downloadCache = getCache();
            HttpDataSource.Factory factory = getHttpFactory();
            // Thread pool handed to the DownloadManager for its download work.
            ExecutorService service = Executors.newFixedThreadPool(6);
            downloadManager = new DownloadManager(getContext(), provider, downloadCache, factory, service);
            // contextHolder is set only after the manager exists, so it stays null until the first
            // initialize.
            contextHolder = new AppContextHolder(getContext());
        }
    }

    static {
        DownloadEngine engine = new DownloadEngine();
        INSTANCE = engine;
    }
}
