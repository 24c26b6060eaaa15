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

import app.log.core.AppLogger;
import app.ui.listener.CoroutineHelper;
import n.g.d.x.g0;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void f() {
    }

    @Override
    public void i(String s) {
    }

    /**
     * Any exception is caught at the end and only printed, so no notification appears. This
     * includes a non-numeric videoId rejected by parseLong.
     */
    @Override
    public void g(g0 remoteMessage) {
        try {
            Log.e("push", "Message onMessageReceived");
            if (remoteMessage.V() != null) {
                g0.b notification = remoteMessage.V();
                long videoId = 0L;
                // If the data map has entries, a missing or empty videoId returns without a
                // notification. If the map is empty, videoId stays 0 and the splash path runs.
                if (remoteMessage.U().size() > 0) {
                    String id = (String) remoteMessage.U().get("videoId");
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
                // Zero or negative ids, such as "0", also go to the splash screen.
                if (videoId > 0) {
                    AppLogger apl = AppLogger.INSTANCE;
                    String str = "跳转详情";
                    apl.log(Log.ERROR, null, str, new Object[0]);
                    Intent i = new Intent(context, VideoDetailActivity.class);
                    // Needed because the activity is started from a service context rather than
                    // from an activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("videoId", videoId);
                    // Request code 0 with FLAG_UPDATE_CURRENT means an existing matching
                    // PendingIntent gets its extras replaced with this videoId.
                    intent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

                } else {
                    AppLogger apl = AppLogger.INSTANCE;
                    String str = "启动app";
                    apl.log(Log.ERROR, null, str, new Object[0]);
                    Intent i = new Intent(context, SplashActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                }


                // A null or empty c selects the plain notification. Otherwise c is passed on as
                // the image uri.
                String uri = notification.c != null ? Uri.parse(notification.c).toString() : null;
                if (TextUtils.isEmpty(uri)) {
                    CoroutineHelper.showNotification(context, intent, notification.d, notification.a, notification.b);
                } else {
                    CoroutineHelper.showImageNotification(context, intent, notification.d, notification.a, notification.b, uri);
                }


            } else {
                AppLogger apl = AppLogger.INSTANCE;
                String str = "onMessageReceived: 1";
                apl.log(Log.ERROR, null, str, new Object[0]);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
