/*
 * An empty final class that declares no fields or methods.
 */
package app.db.converter;

public final class NoticeConverter {
}
