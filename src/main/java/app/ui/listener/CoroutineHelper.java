/*
 * Builds a NotificationCompat builder on the chosen channel, creating that channel on API 26 and
 * up, and posts it under id 1. The image variant posts the text-only notification at once and then
 * starts a NotificationImageTask with the same builder and manager, so the text shows without
 * waiting for the image. Every post uses id 1, so a new push replaces the one already shown.
 */
package app.ui.listener;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.cntvall.mvideo.R;

import app.notification.NotificationData;
import app.notification.NotificationImageTask;

/**
 * Shows the notification of a push message: title and body on the message's channel (the app's
 * push channel when the message names none), opening the given intent; with an image, the image
 * is loaded and the notification posted again with it.
 */
public final class CoroutineHelper {
    private CoroutineHelper() {
    }

    public static void showNotification(Context context, PendingIntent intent, String channelId, String title, String body) {
        NotificationCompat.Builder builder = builder(context, intent, channelId, title, body);
        // The fixed id 1 replaces any notification already posted under it.
        NotificationManagerCompat.from(context).notify(1, builder.build());
    }

    public static void showImageNotification(Context context, PendingIntent intent, String channelId, String title, String body, String imageUri) {
        NotificationCompat.Builder builder = builder(context, intent, channelId, title, body);
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.notify(1, builder.build());
        // Posting happens first, so the text notification shows even if the image never loads. The
        // task gets this builder and manager inside NotificationData.
        new NotificationImageTask(context, imageUri, new NotificationData(title, body, builder, manager)).execute();
    }

    private static NotificationCompat.Builder builder(Context context, PendingIntent intent, String channelId, String title, String body) {
        // Only null falls back to push_channel_id. An empty id is used as it is.
        String channel = channelId != null ? channelId : context.getString(R.string.push_channel_id);
        // Channels exist from API 26. Creating one again with an existing id updates its name and
        // leaves its importance as it was. Every id is given the same push_channel_name.
        if (Build.VERSION.SDK_INT >= 26) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(channel, context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // setAutoCancel(true) removes the notification when the user taps it and the content
        // intent fires.
        return new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.drawable.ic_push)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(intent)
                .setAutoCancel(true);
    }
}
