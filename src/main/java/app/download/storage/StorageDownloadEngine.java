/*
 * Builds a second ExoPlayer download stack in its own static fields: a database provider, a
 * SimpleCache, an HTTP data source factory and a DownloadManager, created once through initialize.
 * The cache lives in a "downloads" folder inside the directory from getDownloadDir, which is fixed
 * for the process after its first result. The manager is built from its own DefaultDownloadIndex
 * and from a DefaultDownloaderFactory that reads through a CacheDataSource over that cache, with
 * the HTTP factory as its upstream. getDownloadDir reads "user_sd_path" through DownloadPrefs, so
 * M3u8Context.appContext must be set before any of this runs.
 */
package app.download.storage;

import android.content.Context;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.sollano.m3u8download.manager.M3u8Context;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.download.prefs.DownloadPrefs;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Same lazy setup as the engine, but the directory comes from getDownloadDir: user choice, then a
 * mounted second volume, then "sd" in the app's files.
 */
public final class StorageDownloadEngine {
    public static File downloadDir;
    public static Cache cache;
    public static DownloadManager downloadManager;
    public static DatabaseProvider databaseProvider;
    public static HttpDataSource.Factory httpFactory;
    public static StorageContextHolder contextHolder;
    public static final StorageDownloadEngine INSTANCE;

    /**
     * synchronized, so concurrent first calls create a single SimpleCache. getDownloadDir runs
     * inside this lock when called from here.
     */
    public final synchronized Cache getCache() {



        if (cache == null) {
            // The directory is resolved here on first use, before any database or cache object
            // exists.
            File dir = this.getDownloadDir();
            File downloadCacheDir = new File(dir, "downloads");
            NoOpCacheEvictor cacheEvictor = new NoOpCacheEvictor();
            if (databaseProvider == null) {
                Context context = getContext();
                databaseProvider = new ExoDatabaseProvider(context);
            }

            DatabaseProvider provider = databaseProvider;
            Intrinsics.checkNotNull(provider);
            cache = new SimpleCache(downloadCacheDir, cacheEvictor, provider);
        }

        Cache result = cache;
        Intrinsics.checkNotNull(result);
        return result;
    }

    /**
     * Resolves the directory once and keeps it in downloadDir. Later changes to "user_sd_path" or
     * to volume state have no effect until the process restarts.
     */
    public final File getDownloadDir() {

        if (downloadDir == null) {

            DownloadPrefs prefs = DownloadPrefs.companion.getInstance();
            // A saved path is used as it is, without the Android/data suffix that detection adds,
            // as long as it still exists.
            String userSdPath = prefs.prefs.getString("user_sd_path",null);
            String sdPath = null;

            Context context = M3u8Context.appContext;
            Intrinsics.checkNotNullExpressionValue(context, "M3u8Context.context");
            Context applicationContext = context.getApplicationContext();


            // Detection runs only when the saved path is null, empty or missing on disk.
            if(TextUtils.isEmpty(userSdPath) || !new File(userSdPath).exists()) {
                Context storageContext = M3u8Context.appContext;
                StorageManager storageManager = (StorageManager)storageContext.getSystemService(Context.STORAGE_SERVICE);

                try {
                    // getVolumePaths is not part of the public SDK, so it is called by reflection.
                    // A caught failure leaves sdPath null.
                    Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
                    getVolumePaths.setAccessible(true);
                    Object result = getVolumePaths.invoke(storageManager);

                    String[] volumePaths;
                    int count;
                    int i;

                    for(volumePaths = (String[])result, count = volumePaths.length, i = 0; i < count; ++i) {
                        System.out.println(volumePaths[i]);
                    }


                    // The second volume is taken as the removable card. With paths [A, B, C]
                    // sdPath is B, and with only [A] it stays null.
                    if (volumePaths.length > 1) {
                        sdPath = volumePaths[1];
                    }
                } catch (NoSuchMethodException noSuchMethod) {
                    noSuchMethod.printStackTrace();
                } catch (IllegalArgumentException illegalArgument) {
                    illegalArgument.printStackTrace();
                } catch (IllegalAccessException illegalAccess) {
                    illegalAccess.printStackTrace();
                } catch (InvocationTargetException invocationTarget) {
                    invocationTarget.printStackTrace();
                }

                String path = null;

                // An empty sdPath skips the state check and leaves path null.
                if (!TextUtils.isEmpty(sdPath)) {
                    String volumeState = null;

                    try {
                        StorageManager stateManager = (StorageManager)storageContext.getSystemService(Context.STORAGE_SERVICE);
                        // This is also a non-public method: it takes a volume path and returns
                        // that volume's state string.
                        Method getVolumeState = StorageManager.class.getMethod("getVolumeState", String.class);
                        getVolumeState.setAccessible(true);
                        volumeState = (String)getVolumeState.invoke(stateManager, sdPath);
                    } catch (Exception ignored) {
                        // state stays unknown, the volume is not used
                    }

                    if (!TextUtils.isEmpty(volumeState)) {
                        // Only the exact state "mounted" accepts the volume. Any other state
                        // leaves path null.
                        if (TextUtils.equals(volumeState, "mounted")) {
                            path = sdPath;
                        }
                    }
                }

                // Reached when no usable mounted volume was found. The result is the folder "sd"
                // in the app's files.
                if(TextUtils.isEmpty(path) || !new File(path).exists()){
                    /**
                     * then try default
                     */
                    userSdPath = new File(applicationContext.getFilesDir(), "sd").getAbsolutePath();
                }else{
                    // Builds the app-specific folder on the volume. For volume V and package p.q
                    // the result is V/Android/data/p.q.
                    StringBuilder sb = new StringBuilder(path);
                    String srp = File.separator;
                    sb.append(srp).append("Android").append(srp).append("data");
                    sb.append(srp);
                    sb.append(applicationContext.getPackageName());
                    userSdPath = sb.toString();

                    File cacheDirFile = new File(userSdPath);
                    if (!cacheDirFile.exists()) {
                        // mkdirs can fail where the app may not write. The second existence check
                        // then falls back to the files-dir folder.
                        cacheDirFile.mkdirs();
                    }
                    if(!cacheDirFile.exists()){
                        userSdPath = new File(applicationContext.getFilesDir(), "sd").getAbsolutePath();
                    }
                }
            }



            // userSdPath cannot be null here: it is either the existing saved path or set in one
            // of the branches above.
            Intrinsics.checkNotNull(userSdPath);
            // The files-dir "sd" fallback folder is not created at this point.
            downloadDir = new File(userSdPath);

        }

        File dir = downloadDir;
        Intrinsics.checkNotNull(dir);
        return dir;
    }

    public final DownloadManager getDownloadManager() {
        // Each call runs initialize, which returns at once after the first successful build.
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
     * Resolves the context on the first getContext call rather than at class load.
     */
    public static final Lazy<Context> contextLazy = LazyKt.lazy(StorageContextProvider.INSTANCE);

    public final Context getContext() {
        return contextLazy.getValue();
    }

    /**
     * Order matters: the database provider exists before getCache, and the cache and HTTP factory
     * exist before the downloader factory wraps them.
     */
    public final synchronized void initialize() {
        if (downloadManager == null) {
            if (databaseProvider == null) {
                Context context = getContext();
                databaseProvider = new ExoDatabaseProvider(context);
            }

            DatabaseProvider provider = databaseProvider;
            Intrinsics.checkNotNull(provider);
            Cache downloadCache = getCache();
            HttpDataSource.Factory factory = getHttpFactory();
            // Executor given to the downloader factory for the downloaders it creates.
            ExecutorService service = Executors.newFixedThreadPool(6);
            // Its own download table ("sd"), so this manager does not load and run the phone
            // engine's downloads, which share the same database.
            downloadManager = new DownloadManager(getContext(), new DefaultDownloadIndex(provider, "sd"),
                    new DefaultDownloaderFactory(new CacheDataSource.Factory().setCache(downloadCache).setUpstreamDataSourceFactory(factory), service));
            // contextHolder stays null until the first initialize completes.
            contextHolder = new StorageContextHolder(getContext());
        }
    }

    static {
        StorageDownloadEngine engine = new StorageDownloadEngine();
        INSTANCE = engine;
    }
}
