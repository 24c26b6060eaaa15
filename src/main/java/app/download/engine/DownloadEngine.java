package app.download.engine;

import android.content.Context;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.listener.n0;
import n.g.b.b.e2.s_2;
import n.g.b.b.k2.a0.o;
import n.g.b.b.k2.a0.q;
import n.g.b.b.k2.r_2;

import w.c;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lazily builds one shared cache, database provider, HTTP factory and manager in static fields, so
 * every caller shares them.
 */
public final class DownloadEngine {
    public static File downloadDir;
    public static Cache cache;
    public static s_2 downloadManager;
    public static n.g.b.b.x1.a databaseProvider;
    public static HttpDataSource.b httpFactory;
    public static AppContextHolder contextHolder;
    public static final DownloadEngine INSTANCE;

    public final synchronized Cache getCache() {
        // Built once. The directory prefers external app files and falls back to internal files
        // when no external storage is available.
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
            o cacheEvictor = new o();
            // Shared with initialize, so the cache and the manager use the same provider.
            if (databaseProvider == null) {
                Context context = getContext();
                databaseProvider = new n.g.b.b.x1.b(context);
            }

            n.g.b.b.x1.a provider = databaseProvider;
            Intrinsics.checkNotNull(provider);
            cache = new q(cacheDir, cacheEvictor, provider);
        }

        Cache result = cache;
        Intrinsics.checkNotNull(result);
        return result;
    }

    public final s_2 getDownloadManager() {
        // Each call goes through initialize, so the first call builds everything.
        this.initialize();
        s_2 manager = downloadManager;
        Intrinsics.checkNotNull(manager);
        return manager;
    }

    public final HttpDataSource.b getHttpFactory() {
        if (httpFactory == null) {
            httpFactory = new r_2();
        }

        HttpDataSource.b factory = httpFactory;
        Intrinsics.checkNotNull(factory);
        return factory;
    }


    public static final c contextLazy = n0.L(AppContextProvider.INSTANCE);

    public final Context getContext() {
        return (Context)contextLazy.getValue();
    }

    public synchronized final void initialize() {
        // Only the first call builds. The lock makes concurrent first calls create a single
        // manager.
        if (downloadManager == null) {
            if (databaseProvider == null) {
                Context context = getContext();
                databaseProvider = new n.g.b.b.x1.b(context);
            }

            n.g.b.b.x1.a provider = databaseProvider;
            Intrinsics.checkNotNull(provider);
            Cache downloadCache = getCache();
            HttpDataSource.b factory = getHttpFactory();
            // Six worker threads for downloads.
            ExecutorService service = Executors.newFixedThreadPool(6);
            downloadManager = new s_2(getContext(), provider, downloadCache, factory, service);
            contextHolder = new AppContextHolder(getContext());
        }
    }

    static {
        DownloadEngine engine = new DownloadEngine();
        INSTANCE = engine;
    }
}
