package app.notification;

import t.i.b.l;
import t.i.b.p;

/**
 * Immutable holder for the title, the text, and the builder and manager used to post the image
 * notification.
 */
public final class NotificationData implements NotificationPayload {
    public final String title;
    public final String text;
    public final l builder;
    public final p manager;

    public NotificationData(String title, String text, l builder, p manager) {
        this.title = title;
        this.text = text;
        this.builder = builder;
        this.manager = manager;
    }
}
