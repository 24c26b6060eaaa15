/*
 * Feeds hand-built RemoteMessage bundles to MyFirebaseMessagingService. It then reads the
 * notification posted under id 1 through Robolectric's NotificationManager shadow, together with
 * the intent saved behind its tap. A notification message with a videoId opens that video, and one
 * without a videoId opens SplashActivity. The same keys plus one extra data key post no
 * notification at all.
 */
package com.obleza.main.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.obleza.main.SplashActivity;
import com.obleza.main.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private static RemoteMessage push(String videoId) {
        return new RemoteMessage(bundle(videoId));
    }

    private static Bundle bundle(String videoId) {
        Bundle bundle = new Bundle();
        // "gcm.n.e" set to "1" marks the bundle as a notification message, so RemoteMessage
        // exposes the title and body keys below as its notification.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "新片上线");
        bundle.putString("gcm.n.body", "快来看");
        if (videoId != null) bundle.putString("videoId", videoId);
        return bundle;
    }

    private static Intent tapOfPostedNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Both pushes in the first test use id 1, so each read sees the latest notification.
        // getSavedIntent gives the intent that the PendingIntent would launch.
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        assertEquals("新片上线", shadowOf(notification).getContentTitle().toString());
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void pushWithVideoIdOpensThatVideoAndOneWithoutOpensTheSplash() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(push("42"));
        Intent tap = tapOfPostedNotification();
        assertEquals(VideoDetailActivity.class.getName(), tap.getComponent().getClassName());
        // The videoId arrives as the string "42" and is forwarded as the long extra 42.
        assertEquals(42L, tap.getLongExtra("videoId", -1));

        service.onMessageReceived(push(null));
        assertEquals(SplashActivity.class.getName(), tapOfPostedNotification().getComponent().getClassName());
    }

    @Test
    public void dataWithoutVideoIdPostsNothing() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle bundle = bundle(null);
        // These are the same keys as push(null), which does post a notification, plus one more
        // data key. The assertion is that this combination posts nothing under id 1.
        bundle.putString("other", "x");
        service.onMessageReceived(new RemoteMessage(bundle));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification(1));
    }
}
