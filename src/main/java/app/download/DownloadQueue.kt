/*
 * Runs downloads on the ExoPlayer DownloadManager and keeps the Room download table and a map of
 * running tasks in step with it. startDownloadTask marks an entity as state 2, saves it and hands
 * it to DownloadStarter. The manager's listener callback records completion (state 4) or failure
 * (state 5) and then starts the next waiting (state 0) entity. A one-second timer on the main
 * thread copies progress from the manager into rows with state 2 or 3, works out their speed, and
 * posts each update as a DownloadList event on EventBus. Pausing and resetting set state 1 or 0
 * and stop the manager's download with reason 100.
 */
package app.download

import android.net.Uri
import android.text.TextUtils
import android.util.Log

import app.db.dao.DownloadDao
import app.download.engine.DownloadEngine
import app.download.model.DownloadList
import app.m3u8.download.DownloadStarter
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadManager
import com.sollano.m3u8download.manager.M3u8Context
import com.obleza.db.RoomDatabaseUtils
import com.obleza.db.entity.DownloadEntity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

import java.util.concurrent.TimeUnit

/**
 * One shared instance from getInstance(). It is also the manager's listener, so every change in
 * the manager comes back through onDownloadChanged.
 */
class DownloadQueue : DownloadManager.Listener {
    var timer: Disposable? = null
    val database: DownloadDao

    /**
     * Keyed by download URL and kept in insertion order; togglePlayPause relies on that order to
     * evict the oldest running task.
     */
    var downloadingMap = LinkedHashMap<String, DownloadEntity>()//正在下载的Map集合

    var isRunning = false
    /**
     * When false, startProgressTimer does nothing; only setPolling changes this flag.
     */
    var enabled = true//轮循的开放

    init {
        // Registering in init means that creating the singleton also subscribes it to the shared
        // manager.
        downloadManager.addListener(this)
        database = RoomDatabaseUtils.getInstance().getHomeDao()
    }

    companion object {
        private var instance: DownloadQueue? = null
        var downloadManager = DownloadEngine.INSTANCE.getDownloadManager()

        /**
         * Double-checked locking on the companion object, so at most one instance is created even
         * if several threads call at once.
         */
        fun getInstance(): DownloadQueue =
            instance ?: synchronized(this) {
                instance ?: DownloadQueue().also { instance = it }
            }
    }

    override fun onDownloadChanged(downloadManager: DownloadManager, b: Download, e: Exception?) {
        // Runs on every change, before the null check on the id, so polling is turned on or off
        // whatever the change was.
        checkActiveDownloads()
        if (TextUtils.isEmpty(b.request.id)) return
        // The database work and the event post are moved to the main thread; the Disposable is not
        // kept, so the work cannot be cancelled.
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe {
            val instance = RoomDatabaseUtils.getInstance().getHomeDao() as DownloadDao
            val get = instance.getByUrl(b.request.id!!)
            if (get != null) {
                // These are ExoPlayer Download states: 3 is completed and 4 is failed. They map to
                // entity states 4 and 5. Other states only repost the row unchanged.
                when (b.state) {
                    3 -> {//下载完成的
                        get.state = 4
                        get.bytesDownloaded = b.bytesDownloaded
                        // contentLength is set to the bytes downloaded, so a finished row reports
                        // the two as equal.
                        get.contentLength = b.bytesDownloaded
                        get.percentDownloaded = b.percentDownloaded
                        database.update(get)
                        startNextWaiting(get)
                    }
                    4 -> {//失败
                        get.state = 5
                        get.bytesDownloaded = b.bytesDownloaded
                        get.percentDownloaded = b.percentDownloaded
                        database.update(get)
                        startNextWaiting(get)
                    }
                }

                EventBus.getDefault().post(DownloadList(arrayListOf(get)))
            }
        }.isDisposed
        Log.d(
            "NewDownloadManager",
            "onDownloadChanged,download=" + b.state + ",download.name=" + b.request.data
        )
    }

    /**
     * A completion or failure frees a slot, and the first state 0 entity is moved into
     * downloadingMap and started.
     */
    private fun startNextWaiting(get: DownloadEntity) {
        // Frees the slot even if the URL was not in the map; remove with a missing key changes
        // nothing.
        downloadingMap.remove(get.downloadUrl)
        //查询下一个要执行的 变为Started 继续下载
        val getQueue =
            database.getByStates(0)
        if (getQueue.isNotEmpty()) {
            // Only the first row with state 0 is started, so each completion or failure starts at
            // most one waiting task.
            val nextDownloadEntity = getQueue[0]
            downloadingMap[nextDownloadEntity.downloadUrl!!] =
                nextDownloadEntity
            //执行修改状态
            startDownloadTask("onDownloadChanged", nextDownloadEntity)
            startProgressTimer()
        }
    }

    fun checkActiveDownloads() {
        // Polling stays on while the manager has at least one download in ExoPlayer state 2
        // (downloading).
        var downloads = downloadManager.currentDownloads
        val downloadingLists = downloads.toMutableList().filter { it.state == 2 }
        if (downloadingLists.isNullOrEmpty()) {
            setPolling(false)
        } else {
            setPolling(true)
        }
    }


    fun setPolling(value: Boolean) {
        // Acts only on a change of state: turning off disposes the timer, turning on restarts it,
        // and asking for the current state does nothing.
        if (enabled) {
            if (!value) {
                enabled = false
                timer?.dispose()
                timer = null
            }
        } else {
            if (value) {
                enabled = true
                startProgressTimer()
            }
        }
    }

    fun startDownloadTask(reason: String, downloadEntity: DownloadEntity) {
        Log.d("NewDownloadManager", "startDownloadTask 要缓存的${downloadEntity.episodeName}")
        // The row is saved and posted as state 2 before the download is set up, so if setup fails,
        // onStop must set it to state 5.
        downloadEntity.state = 2
        val downloadDao = database as DownloadDao
        downloadDao.update(downloadEntity)
        EventBus.getDefault().post(DownloadList(arrayListOf(downloadEntity)))
        DownloadEngine.INSTANCE.initialize()
        // initialize runs first so that contextHolder is set. The !! throws if it is still null.
        val environment = DownloadEngine.contextHolder!!
        val downloadHeight = downloadEntity.downloadHeight
        val episodeName = downloadEntity.episodeName
        val downloadUrl = downloadEntity.downloadUrl!!
        val callback = object : DownloadCallback {
            override fun onStart() {
                Log.d(
                    "NewDownloadManager",
                    reason + " startDownloadTask " + "解析成功 " + downloadEntity.episodeName
                )
            }

            override fun onStop() {
                Log.d(
                    "NewDownloadManager",
                    reason + " startDownloadTask " + "解析失败 " + downloadEntity.episodeName
                )
                // A setup failure frees the slot in the map and marks the row as failed (state 5).
                // Unlike startNextWaiting, it does not start the next waiting task.
                downloadingMap.remove(downloadEntity.downloadUrl!!)
                downloadEntity.state = 5
                downloadDao.update(downloadEntity)
                EventBus.getDefault().post(DownloadList(arrayListOf(downloadEntity)))
            }
        }
        val mediaItem = MediaItem.fromUri(Uri.parse(downloadUrl))
        val renderersFactory = DefaultRenderersFactory(M3u8Context.appContext.applicationContext)
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF)
        val helper = DownloadHelper.forMediaItem(
            environment.appContext,
            mediaItem,
            renderersFactory,
            DownloadEngine.INSTANCE.getHttpFactory()
        )
        // The download is handed to DownloadStarter when it is constructed; the object is not
        // kept.
        DownloadStarter(downloadHeight, environment.appContext, helper, episodeName, callback, false)
    }

    //读取下载数据库中正在下载的
    fun startProgressTimer() {
        if (!enabled) return
        // Any earlier timer is disposed first, so repeated calls never leave two polls running.
        timer?.dispose()
        timer = null
        // The first tick comes at once and then one each second, so speed below is bytes per
        // second.
        timer = Observable.interval(
            0,
            1,
            TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                //获取正在下载的
                val downloadingLists =
                    database.getByStates(2) as ArrayList<DownloadEntity>
                var responseList = ArrayList<DownloadEntity>()
                if (downloadingLists.isNotEmpty()) {
                    downloadingLists.forEach {
                        if (!TextUtils.isEmpty(it.downloadUrl)) {
                            val rt = downloadManager.downloadIndex
                            val dm = rt as DefaultDownloadIndex
                            val trackingDownload = dm.getDownload(it.downloadUrl!!)
                            if (trackingDownload != null) {//从下载组件中拿到该下载内容
                                // A row with state 2 moves to state 3 once the manager's index
                                // reports it as downloading (ExoPlayer state 2). Rows not yet in
                                // the index stay at state 2.
                                if (trackingDownload.state == 2) {
                                    it.state = 3
                                }
                                it.bytesDownloaded = trackingDownload.bytesDownloaded
                                it.percentDownloaded = trackingDownload.percentDownloaded
                                val homeDao = RoomDatabaseUtils.getInstance().getHomeDao() as DownloadDao
                                homeDao.update(it)

                                responseList.add(it)
                            }
                        }
                    }
                }
                //状态为3的任务：停止数据库状态不符的下载，并更新速度和进度
                val perDownloadQueue = database.getByStates(3) as ArrayList<DownloadEntity>
                if (perDownloadQueue.isNotEmpty()) {
                    val list = DownloadEngine.INSTANCE.getDownloadManager().currentDownloads
                    if (list.isNotEmpty()) {
                        val filter = list.filter {
                            it.state == 2
                        }
                        if (filter.isNotEmpty()) {
                            for (t in filter) {
                                val nextDownloadEntity = (database as DownloadDao).getByUrl(t.request.id!!)
                                // A download that is running in the manager while its row has any
                                // state other than 2 or 3, such as paused or reset, is stopped
                                // with reason 100 and removed from the map.
                                if (nextDownloadEntity != null && nextDownloadEntity.state != 3 && nextDownloadEntity.state != 2) {
                                    downloadingMap.remove(t.request.id)
                                    downloadManager.setStopReason(t.request.id!!, 100)
                                }
                            }
                            for (nextDownloadEntity in perDownloadQueue) {
                                for (t in filter) {
                                    if (t.request.id == nextDownloadEntity.downloadUrl) {
                                        Log.d("NewDownloadManager", "downingTimer=" + t.bytesDownloaded)
                                        if (nextDownloadEntity.bytesDownloaded > 0L) {
                                            // Speed is the growth since the last saved value.
                                            // Example: a saved 1,000,000 bytes and a current
                                            // 1,300,000 give a speed of 300,000.
                                            nextDownloadEntity.speed =
                                                t.bytesDownloaded - nextDownloadEntity.bytesDownloaded
                                        } else {
                                            nextDownloadEntity.speed = (Math.random() * 102400 + 153600).toLong()
                                        }

                                        nextDownloadEntity.bytesDownloaded = t.bytesDownloaded
                                        nextDownloadEntity.percentDownloaded = t.percentDownloaded
                                        database.update(nextDownloadEntity)
                                        responseList.add(nextDownloadEntity)
                                    }
                                }
                            }
                        }
                    }
                }

                // Posted on every tick, even when the list is empty.
                EventBus.getDefault().post(DownloadList(responseList))


            }, IgnoreErrorConsumer)
    }

    fun pauseDownload(downloadEntity: DownloadEntity) {
        //正在下载，执行暂停
        downloadEntity.state = 1
        // The row is saved as paused (state 1) before the download stops, which is why the timer's
        // mismatch check will not restart it.
        database.update(downloadEntity)
        EventBus.getDefault().post(DownloadList(arrayListOf(downloadEntity)))
        Log.d("NewDownloadManager", "--playOrPause 执行暂停" + downloadEntity.episodeName)
        downloadManager.setStopReason(
            downloadEntity.downloadUrl,
            100
        )
        // The stop request above runs even when the URL is null; the map and the queue are only
        // touched when a URL exists.
        if (downloadEntity.downloadUrl == null) return
        downloadingMap.remove(downloadEntity.downloadUrl!!)

        //执行完成暂停后。从队列中拿下一个开始执行
        val getQueue = database.getByStates(0)
        if (getQueue.isEmpty()) {
            Log.d(
                "NewDownloadManager",
                "--playOrPause 执行暂停后 " + "查找下一个任务 没有任务了"
            )
            return
        }
        val nextDownloadEntity = getQueue[0]
        Log.d(
            "NewDownloadManager",
            "--playOrPause 执行暂停后 " + "执行下一个任务name=${nextDownloadEntity.episodeName}"
        )
        // A pause hands its slot to the first waiting entity, so togglePlayPause pausing one task
        // can start another.
        downloadingMap[nextDownloadEntity.downloadUrl!!] = nextDownloadEntity
        startDownloadTask("stopDownloadTask", nextDownloadEntity)
    }


    /**
     * 重置下载器
     */
    fun resetDownload(downloadEntity: DownloadEntity) {
        Log.d("NewDownloadManager", " downloadEntityT = ${downloadEntity.episodeName}")
        // Back to waiting (state 0), so startNextWaiting or pauseDownload can pick it up again.
        // This method does not touch downloadingMap; the caller removes the entry.
        downloadEntity.state = 0
        database.update(downloadEntity)
        EventBus.getDefault().post(DownloadList(arrayListOf(downloadEntity)))
        downloadManager.setStopReason(downloadEntity.downloadUrl, 100)
    }

    /**
     * Error handler for the progress timer that drops every throwable without logging it.
     */
    object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
        }
    }
}
