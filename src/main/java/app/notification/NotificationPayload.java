/*
 * Marker type with no methods for notification data handed to NotificationImageTask, which casts
 * it to NotificationData.
 */
package app.notification;

public interface NotificationPayload {}
