/*
 * Runs ExoPlayer's download service over DownloadEngine's manager. onStartCommand creates
 * "download_channel" and puts the service in the foreground with a bare notification under id 1.
 * DownloadService then replaces that notification with the one from getForegroundNotification,
 * which shows the first running download.
 */
package com.sollano.m3u8download.phone

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.download.engine.DownloadEngine
import com.cntvall.mvideo.R
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.PlatformScheduler
import com.google.android.exoplayer2.scheduler.Scheduler
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import com.google.android.exoplayer2.util.Util

/**
 * The 1 passed up is the foreground notification id, the same id given to startForeground below.
 */
class MDownloadService : DownloadService(1) {

    private var notificationHelper: DownloadNotificationHelper? = null

    override fun getDownloadManager(): DownloadManager {
        return DownloadEngine.INSTANCE.getDownloadManager()
    }

    override fun getForegroundNotification(downloads: MutableList<Download>, notMetRequirements: Int): Notification {
        // Keeps only running items: with A queued and B, C running, the list becomes B, C, and the
        // notification then shows B alone.
        val actualDownloads = mutableListOf<Download>().apply {
            downloads.forEach {
                if (it.state == Download.STATE_DOWNLOADING) {
                    add(it)
                }
            }
        }
        // Only the first active download is shown in the notification
        val actualSingleDownload = if (actualDownloads.isNotEmpty()) {
            arrayListOf(actualDownloads[0])
        } else {
            arrayListOf()
        }
        val intent = Intent()
        intent.setClass(this, NotificationReceiver::class.java)
        // Tapping the notification sends a broadcast to NotificationReceiver, and request code 0
        // with FLAG_UPDATE_CURRENT reuses one PendingIntent.
        val pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // Built here as well in case this runs before onCreate sets the helper.
        if (notificationHelper == null) {
            notificationHelper = DownloadNotificationHelper(this, "download_channel")
        }
        return notificationHelper!!.buildProgressNotification(this, R.drawable.ic_download, pendingIntent, null, actualSingleDownload, notMetRequirements)
    }

    override fun getScheduler(): Scheduler? {
        // PlatformScheduler is built only from API 21, and job id 1 keeps its job apart from the
        // one registered with id 2.
        return if (Util.SDK_INT >= 21) PlatformScheduler(this, 1) else null
    }

    override fun onCreate() {
        super.onCreate()
        notificationHelper = DownloadNotificationHelper(this, "download_channel")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
       try {
           // NotificationChannel exists only from API 26, and calling createNotificationChannel
           // again on each start updates the existing channel.
           if (Util.SDK_INT >= 26){
               val channel = NotificationChannel("download_channel","Downloads", NotificationManager.IMPORTANCE_LOW)
               val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
               notificationManager.createNotificationChannel(channel)

               val notification = Notification.Builder(applicationContext, "download_channel")
                   .setSmallIcon(R.drawable.ic_download)
                   .build()
               startForeground(1, notification)
           }
       } catch (e: Exception) {
       }
        // Any exception above is caught, so the command still reaches DownloadService.
        // START_STICKY asks the system to restart the service after it is killed.
        super.onStartCommand(intent, flags, startId)
        return START_STICKY
    }
}
