/*
 * Runs ExoPlayer's download service over StorageDownloadEngine's manager. onStartCommand creates
 * "download_channel" and puts the service in the foreground with a bare notification under id 1.
 * DownloadService then replaces it with getForegroundNotification's progress notification for the
 * first running download.
 */
package com.sollano.m3u8download.sd

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.download.storage.StorageDownloadEngine
import com.cntvall.mvideo.R
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.PlatformScheduler
import com.google.android.exoplayer2.scheduler.Scheduler
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import com.google.android.exoplayer2.util.Util
import com.sollano.m3u8download.phone.NotificationReceiver

internal class MDownloadServiceSD : DownloadService(1) {

    companion object {
        /**
         * Position of the download that is shown. It is read only when the filtered list is
         * non-empty.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Created on first use, so no onCreate override is needed and one helper serves each service
     * instance.
     */
    private val notificationHelper by lazy {
        DownloadNotificationHelper(this, "download_channel")
    }

    override fun getDownloadManager(): DownloadManager {
        return StorageDownloadEngine.INSTANCE.getDownloadManager()
    }

    override fun getForegroundNotification(downloads: MutableList<Download>, notMetRequirements: Int): Notification {
        // Filters to running items: with A queued and B, C running, only B reaches the
        // notification.
        val actualDownloads = mutableListOf<Download>().apply {
            downloads.forEach {
                if (it.state == Download.STATE_DOWNLOADING) {
                    add(it)
                }
            }
        }
        // Only the first active download is shown in the notification
        val actualSingleDownload = if (actualDownloads.isNotEmpty()) {
            arrayListOf(actualDownloads[DEFAULT_INDEX])
        } else {
            arrayListOf()
        }

        val intent = Intent()
        intent.setClass(this, NotificationReceiver::class.java)
        // Tapping the notification posts a broadcast to NotificationReceiver, and FLAG_IMMUTABLE
        // keeps the PendingIntent's intent from being altered.
        val pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return notificationHelper.buildProgressNotification(this, R.drawable.ic_download, pendingIntent, null, actualSingleDownload, notMetRequirements)
    }

    override fun getScheduler(): Scheduler? {
        // Job id 2 keeps this service's JobScheduler job separate from the one registered with id
        // 1.
        return if (Util.SDK_INT >= 21) PlatformScheduler(this, 2) else null
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            // Channel creation needs API 26, and this channel id must match the one the helper
            // posts to.
            if (Util.SDK_INT >= 26){
                val channel = NotificationChannel("download_channel","Downloads", NotificationManager.IMPORTANCE_LOW)
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)

                val notification = Notification.Builder(applicationContext, "download_channel")
                    .setSmallIcon(R.drawable.ic_download)
                    .build()
                // Id 1 equals the id given to DownloadService, so its progress notification later
                // takes this one's place.
                startForeground(1, notification)
            }
        } catch (e: Exception) {
        }
        // Exceptions above are swallowed, so the superclass still handles the intent. START_STICKY
        // requests a restart after the service is killed.
        super.onStartCommand(intent, flags, startId)
        return START_STICKY
    }
}
