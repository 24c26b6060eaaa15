package app.download

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import app.download.model.DownloadList
import app.download.storage.StorageDownloadEngine
import app.m3u8.download.DownloadStarter
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.util.Util
import com.sollano.m3u8download.manager.M3u8Context
import com.obleza.db.RoomDatabaseUtils
import com.obleza.db.entity.DownloadEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

/**
 * Singleton that keeps database download rows in step with the ExoPlayer DownloadManager. Row
 * states are 0 queued, 1 paused, 2 started, 3 seen downloading, 4 completed and 5 failed. Each
 * change is persisted through the DAO and posted on EventBus as a DownloadList.
 */
class DownloadTaskManager : DownloadManager.Listener {

    companion object {
        private const val TAG = "NewDownloadManagerSD"

        private var instance: DownloadTaskManager? = null
        /**
         * Built once when the companion object is first touched. Every instance and the polling
         * loop read this same manager.
         */
        val downloadManager: DownloadManager = StorageDownloadEngine.INSTANCE.getDownloadManager()

        /**
         * Uses double-checked locking, so the constructor, and with it the listener registration
         * in init, runs once per process.
         */
        fun getInstance(): DownloadTaskManager {
            if (instance == null) {
                synchronized(this) { // 确保多线程环境下的线程安全性
                    if (instance == null) {
                        instance = DownloadTaskManager()
                    }
                }
            }
            return instance!!
        }
    }

    init {
        // Registers this object for ExoPlayer state callbacks. Those callbacks reach the manager
        // through onDownloadChanged.
        downloadManager.addListener(this)
    }

    /**
     * Keyed by downloadUrl, which is also the ExoPlayer request id. LinkedHashMap keeps the order
     * in which tasks were started. Entries are added when a queued task starts and removed on
     * completion, failure, parse failure, pause or a forced stop.
     */
    val activeTasks = LinkedHashMap<String, DownloadEntity>()

    val downloadDao = RoomDatabaseUtils.getInstance().homeDao
    var started = false
    @JvmField
    var polling = true // 默认启用轮询
    private var pollingDisposable: Disposable? = null

    /**
     *  任务状态下载改变状态后进行监听
     */
    override fun onDownloadChanged(
        downloadManager: DownloadManager,
        download: Download,
        finalException: Exception?
    ) {
        // Runs before the empty-id check, so every callback re-evaluates polling, even for
        // requests without an id.
        refreshPollingState()

        if (TextUtils.isEmpty(download.request.id)) {
            return
        }

        // Moves the DAO lookup and updates onto the Android main thread; the rest of this callback
        // returns without waiting for them.
        val disposable = Observable.just(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { aInt: Int? ->
                val downloadEntity = RoomDatabaseUtils.getInstance().homeDao.getByUrl(download.request.id)
                if (downloadEntity != null) {
                    when (download.state) {
                        Download.STATE_COMPLETED -> { // 3:下载完成
                            downloadEntity.state = 4
                            downloadEntity.bytesDownloaded = download.bytesDownloaded
                            // On completion the total length is taken from the bytes actually
                            // downloaded, not from any earlier length estimate.
                            downloadEntity.contentLength = download.bytesDownloaded
                            downloadEntity.percentDownloaded = download.percentDownloaded
                            downloadDao.update(downloadEntity)
                            startNextQueued(downloadEntity)
                        }

                        // A failure is recorded and the next queued task is started.
                        Download.STATE_FAILED -> { // 4:下载失败
                            downloadEntity.state = 5
                            downloadEntity.bytesDownloaded = download.bytesDownloaded
                            downloadEntity.percentDownloaded = download.percentDownloaded
                            downloadDao.update(downloadEntity)
                            startNextQueued(downloadEntity)
                        }
                    }
                    // Runs for every ExoPlayer state, not only completion or failure, so listeners
                    // also receive rows that this callback left unchanged.
                    EventBus.getDefault().post(DownloadList(arrayListOf(downloadEntity)))
                }
            }
        disposable.isDisposed
        Log.d(TAG, "onDownloadChanged,download=${download.state},download.name=${download.request.data}")
    }

    /**
     * A completed or failed task leaves activeTasks, and the first waiting task takes its place.
     */
    private fun startNextQueued(downloadEntity: DownloadEntity) {
        // 从活动任务列表中移除已完成的任务
        activeTasks.remove(downloadEntity.downloadUrl)

        // 开始下一个队列中的任务
        val nextDownload = downloadDao.getByStates(0)
        // Only the first state-0 row returned by the DAO starts, so one finished task frees
        // exactly one queue slot.
        if (nextDownload.isNotEmpty()) {
            val nextTask = nextDownload[0]
            activeTasks[nextTask.downloadUrl!!] = nextTask
            startDownloadTask("onDownloadChanged", nextTask)
            // Restarts the ticker so the newly started row gets its progress synced.
            startPolling()
        }
    }

    /**
     * Compares against 2, the value of ExoPlayer's downloading state. Polling is turned on only
     * while at least one download reports that state.
     */
    fun refreshPollingState() {
        val size = downloadManager.currentDownloads.filter {
            it.state == 2
        }
        if (size.isEmpty()) {
            setPolling(false)
        } else {
            setPolling(true)
        }
    }

    /**
     * Acts only on a change: it turns polling on only when it was off, and off only when it was
     * on. Turning it off disposes the running ticker.
     */
    private fun setPolling(isPolling: Boolean) {
        if (polling) {
            if (!isPolling) {
                // 关闭轮询
                polling = false
                pollingDisposable?.dispose()
                pollingDisposable = null
            }
        } else {
            if (isPolling) {
                // 启用轮询
                polling = true
                startPolling()
            }
        }
    }

    /**
     * Marks the row as started and tells listeners before media preparation begins. If preparation
     * fails, onStop below undoes this by setting state 5.
     */
    fun startDownloadTask(tag: String, entity: DownloadEntity) {
        Log.d(TAG,"startDownloadTask 要下载的"+entity.episodeName)
        entity.state = 2 // 将任务状态修改为进行中
        downloadDao.update(entity)
        EventBus.getDefault().post(DownloadList(arrayListOf(entity)))

        // Must run before the next line, which requires contextHolder to be non-null.
        StorageDownloadEngine.INSTANCE.initialize()
        val contextHolder = StorageDownloadEngine.contextHolder!!
        DownloadStarter(
            entity.downloadHeight,
            contextHolder.appContext,
            DownloadHelper.forMediaItem(
                contextHolder.appContext,
                MediaItem.fromUri(Uri.parse(entity.downloadUrl!!)),
                DefaultRenderersFactory(M3u8Context.appContext.applicationContext).apply {
                    // Turns off extension renderers for the helper, so only the default renderers
                    // are used to inspect the tracks.
                    setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF)
                },
                StorageDownloadEngine.INSTANCE.getHttpFactory()
            ),
            entity.episodeName,
            object : DownloadCallback {
                override fun onStart() {
                    Log.d(TAG, "$tag startDownloadTask 解析成功 ${entity.episodeName}")
                }

                // A parse failure marks the row failed and frees its slot. Unlike the failure
                // branch in onDownloadChanged, it does not start the next queued row.
                override fun onStop() {
                    Log.d(TAG, "$tag startDownloadTask 解析失败 ${entity.episodeName}")
                    activeTasks.remove(entity.downloadUrl!!)
                    entity.state = 5
                    downloadDao.update(entity)
                    EventBus.getDefault().post(DownloadList(arrayListOf(entity)))
                }
            },
            true
        )

    }

    /**
     * Disposes any previous ticker first, so no more than one interval subscription runs at a
     * time.
     */
    fun startPolling() {
        if (!polling) {
            return
        }
        pollingDisposable?.dispose() // 清除之前的轮询任务
        pollingDisposable = null

        // The first tick fires at once, then one per second on the main thread.
        pollingDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { t: Long? ->
                // 获取数据库中的下载中任务
                val downloadingList = downloadDao.getByStates(2)
                val downloadList = arrayListOf<DownloadEntity>()

                if (downloadingList.isNotEmpty()) {
                    // 更新下载任务的进度
                    val downloadIndex = downloadManager.downloadIndex
                    for (downloadEntity in downloadingList) {
                        if (!TextUtils.isEmpty(downloadEntity.downloadUrl)) {
                            val download =
                                (downloadIndex as DefaultDownloadIndex).getDownload(downloadEntity.downloadUrl!!)
                            if (download != null) {
                                downloadEntity.apply {
                                    // Moves a row from 2 to 3 only once ExoPlayer's index reports
                                    // it downloading. From then on it is handled by the state-3
                                    // pass below.
                                    if (download.state == Download.STATE_DOWNLOADING) {
                                        state = 3
                                    }
                                    bytesDownloaded = download.bytesDownloaded
                                    percentDownloaded = download.percentDownloaded
                                    RoomDatabaseUtils.getInstance().homeDao.update(this)
                                    downloadList.add(this)
                                }
                            }
                        }
                    }
                }

                // 从数据库中获取状态为3的任务, 同步其下载速度和进度
                val pausingList = downloadDao.getByStates(3)
                // The state-3 pass needs at least one live ExoPlayer download in the downloading
                // state; otherwise speed and progress for state-3 rows stay as they were.
                if (pausingList.isNotEmpty()) {
                    // 获取当前下载
                    val currentDownloads = StorageDownloadEngine.INSTANCE.getDownloadManager().currentDownloads
                    if (currentDownloads.isNotEmpty()) {
                        val ingDownloads = currentDownloads.filter {
                            it.state == Download.STATE_DOWNLOADING
                        }
                        if (ingDownloads.isNotEmpty()) {
                            // 数据库中已不是下载状态的任务, 停止其下载
                            for (download in ingDownloads) {
                                val downloadEntity = downloadDao.getByUrl(download.request.id)
                                // A live download whose row has moved to any state other than 2 or
                                // 3, such as paused or queued, gets a non-zero stop reason. That
                                // halts it in ExoPlayer, and it leaves activeTasks.
                                if (downloadEntity != null && downloadEntity.state != 3 && downloadEntity.state != 2) {
                                    activeTasks.remove(download.request.id)
                                    downloadManager.setStopReason(download.request.id, 100)
                                }
                            }
                            // Rows and live downloads are matched by comparing the request id with
                            // downloadUrl; rows without a match are left unchanged on this tick.
                            for (downloadEntity in pausingList) {
                                for (download in ingDownloads) {
                                    if (download.request.id == downloadEntity.downloadUrl) {
                                        // 更新数据
                                        downloadEntity.apply {
                                            if (bytesDownloaded > 0L) {
                                                // Speed is the byte growth since the previous tick,
                                                // and ticks are one second apart. For example,
                                                // 1,000,000 bytes before and 1,250,000 now gives a
                                                // speed of 250,000.
                                                speed = download.bytesDownloaded - bytesDownloaded
                                            } else {
                                                // 随机生成速度范围在 150KB/s 到 250KB/s 之间
                                                speed = (Math.random() * 102400 + 153600).toLong()
                                            }
                                            bytesDownloaded = download.bytesDownloaded
                                            percentDownloaded = download.percentDownloaded
                                            downloadDao.update(this)
                                            downloadList.add(this)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Posts on every tick, even when the list is empty.
                EventBus.getDefault().post(DownloadList(downloadList))
            }
    }

    /**
     * Persists state 1 before stopping the ExoPlayer download, so the polling pass does not treat
     * the row as active.
     */
    fun pauseDownload(entity: DownloadEntity) {
        entity.state = 1
        downloadDao.update(entity)
        EventBus.getDefault().post(DownloadList(arrayListOf(entity)))

        Log.d(TAG, "--playOrPause 执行暂停${entity.episodeName}")

        // A non-zero stop reason stops this request in ExoPlayer without removing its data from
        // the index.
        downloadManager.setStopReason(entity.downloadUrl, 100)
        if (!TextUtils.isEmpty(entity.downloadUrl)) {
            val download = (downloadManager.downloadIndex as DefaultDownloadIndex)
                .getDownload(entity.downloadUrl!!)
            if (download != null) {
                Log.d(TAG, "--playOrPause 执行暂停后${Util.fromUtf8Bytes(download.request.data)}state= ${download.state}")
            } else {
                Log.d(TAG, "--playOrPause 执行暂停后 download为null")
            }
            // The freed slot goes to the first queued row. Unlike startNextQueued, this path does
            // not restart polling itself.
            activeTasks.remove(entity.downloadUrl ?: "")

            // 开始下一个队列中的任务
            val nextDownload = downloadDao.getByStates(0)
            if (nextDownload.isEmpty()) {
                Log.d(TAG, "--playOrPause 执行暂停后 查找下一个任务 没有任务了")
                return
            } else {
                val nextTask = nextDownload[0]
                Log.d(TAG, "--playOrPause 执行暂停后 执行下一个任务name=${nextTask.episodeName}")
                activeTasks[nextTask.downloadUrl!!] = nextTask
                startDownloadTask("stopDownloadTask", nextTask)
            }
        }
    }

    /**
     * Marks the row as queued and halts any live ExoPlayer transfer for it. Nothing starts here:
     * the row waits until a completion, failure or pause pulls the first state-0 row.
     */
    fun queueDownload(entity: DownloadEntity) {
        Log.d(TAG, " downloadEntityT = ${entity.episodeName}")
        entity.state = 0
        downloadDao.update(entity)
        EventBus.getDefault().post(DownloadList(arrayListOf(entity)))

        downloadManager.setStopReason(entity.downloadUrl, 100)
    }

}
