/*
 * Captures the generic type List<? extends DebLockingMoreEntity> as a Gson TypeToken.
 */
package app.db.converter;

import com.google.gson.reflect.TypeToken;
import com.obleza.db.entity.DebLockingMoreEntity;

import java.util.List;

public final class DebLockingMoreListType extends TypeToken<List<? extends DebLockingMoreEntity>> {
}
