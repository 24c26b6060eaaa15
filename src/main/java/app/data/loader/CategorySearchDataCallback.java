/*
 * Checks a CategorySearch response and reports it to LoginCallback as a success or, when it
 * carries no data, as a NullPointerException error.
 */
package app.data.loader;

import com.obleza.main.model.CategorySearch;

import app.net.callback.LoginCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Collection;

/**
 * data为null或为空时视为出错。
 *
 * Treats null or empty data as an error.
 *
 */
public final class CategorySearchDataCallback extends Lambda<Unit> implements Function1<CategorySearch, Unit> {
    public final LoginCallback callback;

    // it：分类专辑返回数据 / category data of album
    @Override
    public Unit invoke(CategorySearch it) {
        // Throws before any callback runs when the response itself is null.
        Intrinsics.checkNotNullParameter(it, "it");
        Collection data = it.data;
        // Null and empty collections are both treated as empty, so only a response with at least
        // one item reaches onSuccess.
        boolean empty = data == null || data.isEmpty();
        if (!empty) {
            callback.onSuccess(it);
        } else {
            callback.onError((Throwable) (new NullPointerException()));
        }
        return Unit.INSTANCE;
    }

    public CategorySearchDataCallback(LoginCallback callback) {
        super(1);
        this.callback = callback;
    }
}
