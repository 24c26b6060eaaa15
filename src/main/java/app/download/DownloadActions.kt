package app.download

import android.text.TextUtils
import android.util.Log

import app.db.dao.DownloadDao
import app.download.prefs.DownloadPrefs
import com.obleza.db.entity.DownloadEntity

import java.io.File

object DownloadActions {

    /**
     * For each entity, a dlVersion 1 entry also has its file at filePath deleted. The row is then
     * deleted and its URL is dropped from whichever manager owns it.
     */
    fun removeFinishedFiles(
        dataBeans: ArrayList<DownloadEntity>
    ) {
        dataBeans.forEach { it ->
            var isDelete = true
            if (it.dlVersion == 1) {
                if (it.filePath != null && File(it.filePath!!).exists()) {
                    File(it.filePath!!).delete()
                }
            }
            val prefs = DownloadPrefs.companion.getInstance()
            val filePath = it.filePath
            if (!TextUtils.isEmpty(filePath)) {
                // isDelete picks the owner. An empty filePath, or one equal to the app's external
                // or internal files directory, means DownloadQueue. Any other path means
                // DownloadTaskManager.
                isDelete =
                    filePath == (DownloadPrefs.contextLazy.value.getExternalFilesDir(null)?.absolutePath ?: "") || filePath == DownloadPrefs.contextLazy.value.filesDir.absolutePath
            }

            if (isDelete) {
                val downloadQueue = DownloadQueue.getInstance()
                val instance = downloadQueue.database as DownloadDao
                instance.delete(it)
                if (!TextUtils.isEmpty(it.downloadUrl)) {
                    DownloadQueue.downloadManager.removeDownload(it.downloadUrl!!)
                    downloadQueue.downloadingMap.remove(it.downloadUrl!!)
                }
            } else {
                val downloadQueue = DownloadTaskManager.getInstance()
                val instance = downloadQueue.downloadDao
                instance.delete(it)
                if (!TextUtils.isEmpty(it.downloadUrl)) {
                    DownloadTaskManager.downloadManager.removeDownload(it.downloadUrl!!)
                    downloadQueue.activeTasks.remove(it.downloadUrl!!)
                }
            }
        }
    }

    /**
     * 下载和暂停
     */
    fun togglePlayPause(downloadEntity: DownloadEntity) {
        // isDefaultPath picks DownloadQueue, otherwise DownloadTaskManager. Each branch locks its
        // manager singleton, so the contains check, the eviction and the insert happen as one
        // step.
        val prefs = DownloadPrefs.companion.getInstance()
        if (prefs.isDefaultPath()) {
            val downloadQueue = DownloadQueue.getInstance()
            synchronized(downloadQueue) {
                if (downloadQueue.downloadingMap.containsKey(downloadEntity.downloadUrl)) {
                    //正在下载设置为暂停状态
                    Log.d(
                        "NewDownloadManager",
                        "--playOrPause已经在现在集合中，执行暂停" + downloadEntity.episodeName
                    )
                    downloadQueue.pauseDownload(downloadEntity)
                } else {
                    //从暂停状态改为下载状态
                    if (downloadQueue.downloadingMap.size >= 3) {
                        //将第一个任务改回等待状态，释放名额
                        val key = downloadQueue.downloadingMap.keys.elementAt(0)
                        // At most 3 entries run at once. The map keeps insertion order, so
                        // elementAt(0) is the oldest started entry, and it is moved back to
                        // waiting before the new one goes in. Example: with A, B and C running,
                        // resuming D resets A and leaves B, C and D.
                        downloadQueue.downloadingMap[key]
                            ?.let {
                                downloadQueue.downloadingMap.remove(key)
                                downloadQueue.resetDownload(it)
                            }
                    }

                    //移除后，将它放入正在下载集合
                    downloadQueue.downloadingMap[downloadEntity.downloadUrl!!] = downloadEntity
                    downloadQueue.startDownloadTask("playOrPause", downloadEntity)
                }
                // The timer is restarted on both the pause and the resume path. It returns early
                // while polling is disabled.
                downloadQueue.startProgressTimer()
            }
        } else {
            val downloadQueue = DownloadTaskManager.getInstance()
            synchronized(downloadQueue) {
                if (downloadQueue.activeTasks.containsKey(downloadEntity.downloadUrl)) {
                    //正在下载设置为暂停状态
                    Log.d(
                        "NewDownloadManagerSD",
                        "--playOrPause已经在现在集合中，执行暂停" + downloadEntity.episodeName
                    )
                    downloadQueue.pauseDownload(downloadEntity)
                } else {
                    //从暂停状态改为下载状态
                    if (downloadQueue.activeTasks.size >= 3) {
                        //将第一个任务改回等待状态，释放名额
                        val key = downloadQueue.activeTasks.keys.elementAt(0)
                        // Same cap of 3 as above, applied to activeTasks.
                        downloadQueue.activeTasks[key]
                            ?.let {
                                downloadQueue.activeTasks.remove(key)
                                downloadQueue.queueDownload(it)
                            }
                    }
                    //移除后，将它放入正在下载集合
                    downloadQueue.activeTasks[downloadEntity.downloadUrl!!] = downloadEntity
                    downloadQueue.startDownloadTask("playOrPause", downloadEntity)
                }
                downloadQueue.startPolling()
            }
        }
    }
}
