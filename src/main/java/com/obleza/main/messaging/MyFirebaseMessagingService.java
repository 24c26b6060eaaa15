/*
 * Turns incoming push messages that carry a notification payload into a shown notification.
 * Tapping it opens either the video detail screen or the splash screen. onMessageReceived reads an
 * optional videoId from the data payload, builds a PendingIntent for the chosen activity, and
 * hands title, body, channel and optional image url to CoroutineHelper. The token-refresh and
 * deleted-message callbacks do nothing. Any exception while handling is caught and printed, so
 * that message is dropped.
 */
package com.obleza.main.messaging;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.obleza.main.SplashActivity;
import com.obleza.main.VideoDetailActivity;

import com.google.firebase.messaging.RemoteMessage;

import app.logging.core.impl.AppLogger;
import app.ui.listener.CoroutineHelper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onDeletedMessages() {
    }

    @Override
    public void onNewToken(String s) {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The catch below also covers a videoId that Long.parseLong cannot parse, such as "12a".
        // In that case no notification is shown.
        try {
            Log.e("push", "Message onMessageReceived");
            if (remoteMessage.getNotification() != null) {
                RemoteMessage.Notification notification = remoteMessage.getNotification();
                long videoId = 0L;
                // With a non-empty data map, a missing or empty videoId drops the whole message.
                // With an empty data map the id stays 0 and the splash path is taken.
                if (remoteMessage.getData().size() > 0) {
                    String id = (String) remoteMessage.getData().get("videoId");
                    if (!TextUtils.isEmpty(id)) {
                        videoId = Long.parseLong(id);
                    } else {
                        return;
                    }
                }
                Context context = this.getApplicationContext();
                if (context == null) {
                    return;
                }
                // Open the video detail page when a video id is given, otherwise start the app
                PendingIntent intent;
                // Zero and negative ids, including a parsed "-5", take the launch branch.
                if (videoId > 0) {
                    String str = "跳转详情";
                    AppLogger.log(Log.ERROR, null, str, new Object[0]);
                    Intent i = new Intent(context, VideoDetailActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The id is passed as a long extra. The request code below is (int) videoId,
                    // which keeps only the low 32 bits, so 4294967297 becomes 1.
                    i.putExtra("videoId", videoId);
                    // The request code is derived from the videoId, so each video keeps its own
                    // PendingIntent and FLAG_UPDATE_CURRENT only refreshes one for the same video.
                    intent = PendingIntent.getActivity(context, (int) videoId, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                } else {
                    String str = "启动app";
                    AppLogger.log(Log.ERROR, null, str, new Object[0]);
                    Intent i = new Intent(context, SplashActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Request code 0 with FLAG_UPDATE_CURRENT means every launch notification
                    // shares one PendingIntent, which is updated in place.
                    intent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                }


                // A null or empty image url selects the plain notification. Otherwise it is passed on
                // as the image uri.
                String uri = notification.getImageUrl() != null ? notification.getImageUrl().toString() : null;
                if (TextUtils.isEmpty(uri)) {
                    CoroutineHelper.showNotification(context, intent, notification.getChannelId(), notification.getTitle(), notification.getBody());
                } else {
                    CoroutineHelper.showImageNotification(context, intent, notification.getChannelId(), notification.getTitle(), notification.getBody(), uri);
                }


            } else {
                // Messages with only a data payload end here; they are logged and not shown.
                String str = "onMessageReceived: 1";
                AppLogger.log(Log.ERROR, null, str, new Object[0]);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
