package app.download

import android.net.Uri
import android.text.TextUtils
import android.util.Log

import app.db.dao.DaoMarker
import app.db.dao.DownloadDao
import app.download.engine.DownloadEngine
import app.download.model.DownloadList
import app.m3u8.download.DownloadStarter
import com.google.android.exoplayer2.offline.DownloadHelper
import com.sollano.m3u8download.manager.M3u8Context
import com.obleza.db.RoomDatabaseUtils
import com.obleza.db.entity.DownloadEntity

import n.g.b.b.e2.n_2
import n.g.b.b.e2.p
import n.g.b.b.e2.s_2
import n.g.b.b.n0
import n.g.b.b.w0

import u.a.Observable
import u.a.y.Disposable
import u.a.z.Consumer
import z.a.a.EventBus

import java.util.concurrent.TimeUnit

/**
 * Entity states used here: 0 waiting, 1 paused, 2 started, 3 set once the engine reports status 2,
 * 4 done, 5 failed. downloadingMap is keyed by downloadUrl and kept in insertion order.
 */
class DownloadQueue : s_2.d {
    var timer: Disposable? = null
    val database: DaoMarker

    var downloadingMap = LinkedHashMap<String, DownloadEntity>()//正在下载的Map集合

    var isRunning = false
    var enabled = true//轮循的开放

    init {
        downloadManager.a(this)
        database = RoomDatabaseUtils.getInstance().getHomeDao()
    }

    companion object {
        var instance: DownloadQueue? = null
        var downloadManager = DownloadEngine.getDownloadManager()

        fun getInstance(): DownloadQueue =
            instance ?: synchronized(this) {
                instance ?: DownloadQueue().also { instance = it }
            }
    }

    override fun c(downloadManager: s_2, b: p, e: Exception?) {
        // Polling is re-evaluated on every engine change, even when the entry has no URL and
        // nothing else happens.
        checkActiveDownloads()
        if (TextUtils.isEmpty(b.a.a_4)) return
        // The lookup and update run in this subscription on the observeOn scheduler, not in the
        // callback itself.
        Observable.just(1).observeOn(u.a.x.a.a.a()).subscribe {
            val instance = RoomDatabaseUtils.getInstance().getHomeDao() as DownloadDao
            val get = instance.getByUrl(b.a.a_4!!)
            if (get != null) {
                when (b.b) {
                    3 -> {//下载完成的
                        get.state = 4
                        get.bytesDownloaded = b.h.a
                        get.contentLength = b.h.a
                        get.percentDownloaded = b.h.b.toFloat()
                        database.update(get)
                        downloadingMap.remove(get.downloadUrl)
                        //查询下一个要执行的 变为Started 继续下载
                        val getQueue =
                            database.getByStates(0)
                        // A completion frees a slot, and the first state 0 entity is moved into
                        // downloadingMap and started.
                        if (getQueue.isNotEmpty()) {
                            val nextDownloadEntity = getQueue[0]
                            downloadingMap[nextDownloadEntity.downloadUrl!!] =
                                nextDownloadEntity
                            //执行修改状态
                            startDownloadTask("onDownloadChanged", nextDownloadEntity)
                            startProgressTimer()
                        }
                    }
                    4 -> {//失败
                        get.state = 5
                        get.bytesDownloaded = b.h.a
                        get.percentDownloaded = b.h.b.toFloat()
                        database.update(get)
                    }
                }

                // The row is posted for every status. Any status other than 3 or 4 posts it
                // unchanged.
                EventBus.getDefault().post(DownloadList(arrayListOf(get)))
            }
        }.isDisposed
        Log.d(
            "NewDownloadManager",
            "onDownloadChanged,download=" + b.b + ",download.name=" + b.a.g
        )
    }

    fun checkActiveDownloads() {
        var downloads = downloadManager.n_3
        // Polling stays on only while the engine lists at least one download with status 2.
        val downloadingLists = downloads.toMutableList().filter { it.b == 2 }
        if (downloadingLists.isNullOrEmpty()) {
            setPolling(false)
        } else {
            setPolling(true)
        }
    }


    /**
     * This acts only on a change. Turning off disposes the timer and turning on restarts it;
     * repeating the same value does nothing.
     */
    fun setPolling(value: Boolean) {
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
        // State 2 is saved and posted before the engine is prepared, so the list shows the item as
        // started even if parsing later fails.
        downloadEntity.state = 2
        val downloadDao = database as DownloadDao
        downloadDao.update(downloadEntity)
        EventBus.getDefault().post(DownloadList(arrayListOf(downloadEntity)))
        DownloadEngine.initialize()
        // initialize runs first so that environment is set. The !! throws if it is still null.
        val environment = DownloadEngine.environment!!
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
                // A parse failure frees the map slot and marks state 5, but it does not start the
                // next waiting entry.
                downloadingMap.remove(downloadEntity.downloadUrl!!)
                downloadEntity.state = 5
                downloadDao.update(downloadEntity)
                EventBus.getDefault().post(DownloadList(arrayListOf(downloadEntity)))
            }
        }
        val mediaItem = w0.b(Uri.parse(downloadUrl))
        val renderersFactory = n0(M3u8Context.context.applicationContext)
        renderersFactory.b = 0
        val helper = DownloadHelper.a(
            environment.context,
            mediaItem,
            renderersFactory,
            DownloadEngine.getDataSourceFactory()
        )
        DownloadStarter(downloadHeight, environment.context, helper, episodeName, callback, false)
    }

    //读取下载数据库中正在下载的
    fun startProgressTimer() {
        // No timer is created while polling is disabled. Otherwise any earlier timer is disposed,
        // so only one ticks.
        if (!enabled) return
        timer?.dispose()
        timer = null
        // The first tick fires at once, then one fires every second.
        timer = Observable.interval(
            0,
            1,
            TimeUnit.SECONDS
        )
            .observeOn(u.a.x.a.a.a())
            .subscribe({
                //获取正在下载的
                val downloadingLists =
                    database.getByStates(2) as ArrayList<DownloadEntity>
                var responseList = ArrayList<DownloadEntity>()
                if (downloadingLists.isNotEmpty()) {
                    downloadingLists.forEach {
                        if (!TextUtils.isEmpty(it.downloadUrl)) {
                            val rt = downloadManager.b
                            val dm = rt as n_2
                            val trackingDownload = dm.d(it.downloadUrl!!)
                            if (trackingDownload != null) {//从下载组件中拿到该下载内容
                                // State 2 rows that the engine reports as status 2 move to state
                                // 3, which the second pass below reads.
                                if (trackingDownload.b == 2) {
                                    it.state = 3
                                }
                                it.bytesDownloaded = trackingDownload.h.a
                                it.percentDownloaded = trackingDownload.h.b.toFloat()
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
                    val list = DownloadEngine.getDownloadManager().n_3
                    if (list.isNotEmpty()) {
                        val filter = list.filter {
                            it.b == 2
                        }
                        if (filter.isNotEmpty()) {
                            for (t in filter) {
                                val nextDownloadEntity = (database as DownloadDao).getByUrl(t.a.a_4!!)
                                // An engine download with status 2 whose row is neither state 2
                                // nor 3 is stopped and removed from the map.
                                if (nextDownloadEntity != null && nextDownloadEntity.state != 3 && nextDownloadEntity.state != 2) {
                                    downloadingMap.remove(t.a.a_4)
                                    downloadManager.g(t.a.a_4, 100)
                                }
                            }
                            for (nextDownloadEntity in perDownloadQueue) {
                                for (t in filter) {
                                    if (t.a.a_4 == nextDownloadEntity.downloadUrl) {
                                        Log.d("NewDownloadManager", "downingTimer=" + t.h.a)
                                        // Speed is the byte gain over one tick. Example: 5,000,000
                                        // then 5,300,000 gives 300,000. With no earlier count, a
                                        // random value from 153600 up to 256000 is used instead.
                                        if (nextDownloadEntity.bytesDownloaded > 0L) {
                                            nextDownloadEntity.speed =
                                                t.h.a - nextDownloadEntity.bytesDownloaded
                                        } else {
                                            nextDownloadEntity.speed = (Math.random() * 102400 + 153600).toLong()
                                        }

                                        nextDownloadEntity.bytesDownloaded = t.h.a
                                        nextDownloadEntity.percentDownloaded = t.h.b.toFloat()
                                        database.update(nextDownloadEntity)
                                        responseList.add(nextDownloadEntity)
                                    }
                                }
                            }
                        }
                    }
                }

                // The list is posted on every tick, even when it is empty.
                EventBus.getDefault().post(DownloadList(responseList))


            }, IgnoreErrorConsumer)
    }

    fun pauseDownload(downloadEntity: DownloadEntity) {
        //正在下载，执行暂停
        downloadEntity.state = 1
        database.update(downloadEntity)
        EventBus.getDefault().post(DownloadList(arrayListOf(downloadEntity)))
        Log.d("NewDownloadManager", "--playOrPause 执行暂停" + downloadEntity.episodeName)
        downloadManager.g(
            downloadEntity.downloadUrl,
            100
        )
        // The engine call above runs even with a null URL. Only the map removal and starting the
        // next entry are skipped.
        if (downloadEntity.downloadUrl == null) return
        downloadingMap.remove(downloadEntity.downloadUrl!!)

        //执行完成暂停后。从队列中拿下一个开始执行
        val getQueue = database.getByStates(0)
        // The first state 0 entry takes the freed slot.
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
        downloadingMap[nextDownloadEntity.downloadUrl!!] = nextDownloadEntity
        startDownloadTask("stopDownloadTask", nextDownloadEntity)
    }


    /**
     * 重置下载器
     */
    fun resetDownload(downloadEntity: DownloadEntity) {
        Log.d("NewDownloadManager", " downloadEntityT = ${downloadEntity.episodeName}")
        // State 0 returns the entity to the waiting rows that pauseDownload and the completion
        // handler pick from.
        downloadEntity.state = 0
        database.update(downloadEntity)
        EventBus.getDefault().post(DownloadList(arrayListOf(downloadEntity)))
        downloadManager.g(downloadEntity.downloadUrl, 100)
    }

    /**
     * An exception in a tick ends the interval, and this consumer swallows it. The timer stays
     * stopped until startProgressTimer runs again.
     */
    object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
        }
    }
}
