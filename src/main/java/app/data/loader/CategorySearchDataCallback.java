package app.data.loader;

import com.obleza.main.model.CategorySearch;

import app.net.callback.LoginCallback;

import java.util.Collection;

/**
 * data为null或为空时视为出错。
 *
 * Treats null or empty data as an error.
 *
 */
public final class CategorySearchDataCallback extends w.p.c.i implements w.p.b.l<CategorySearch, w.j> {
    public final LoginCallback callback;

    // it：分类专辑返回数据 / category data of album
    @Override
    public Object invoke(Object o) {
        CategorySearch it = (CategorySearch) o;
        w.p.c.h.e(it, "it");
        Collection data = it.data;
        boolean empty = data == null || data.isEmpty();
        // Stricter than CategorySearchAlbumCallback: an empty data collection also goes to
        // onError, as an exception object that is not thrown.
        if (!empty) {
            callback.onSuccess(it);
        } else {
            callback.onError((Throwable) (new NullPointerException()));
        }
        return w.j.a;
    }

    public CategorySearchDataCallback(LoginCallback callback) {
        super(1);
        this.callback = callback;
    }
}
