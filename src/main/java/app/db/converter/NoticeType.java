/*
 * Captures the single-object type Notice as a Gson TypeToken.
 */
package app.db.converter;

import com.google.gson.reflect.TypeToken;
import com.obleza.db.entity.Notice;

public final class NoticeType extends TypeToken<Notice> {
}
