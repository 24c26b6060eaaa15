/*
 * Bundles a notification's title, text, builder and manager as a NotificationPayload, so
 * NotificationImageTask can finish and post the notification once its picture has loaded. All
 * fields are final and set only in the constructor.
 */
package app.notification;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public final class NotificationData implements NotificationPayload {
    public final String title;
    public final String text;
    public final NotificationCompat.Builder builder;
    public final NotificationManagerCompat manager;

    public NotificationData(String title, String text, NotificationCompat.Builder builder, NotificationManagerCompat manager) {
        this.title = title;
        this.text = text;
        this.builder = builder;
        this.manager = manager;
    }
}
