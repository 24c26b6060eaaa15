package app.data.loader;

import com.obleza.main.model.CategorySearchResultModel;

import app.net.callback.LoginCallback;

/**
 * album或album.results为null时视为出错。
 *
 * Treats a null album or null album results as an error.
 *
 */
public final class CategorySearchAlbumCallback extends w.p.c.i implements w.p.b.l<CategorySearchResultModel, w.j> {

    public final LoginCallback callback;

    // it：专辑数据 / album data
    @Override
    public Object invoke(Object o) {
        CategorySearchResultModel model = (CategorySearchResultModel)o;
        w.p.c.h.e(model, "it");
        CategorySearchResultModel.AlbumResponse album = model.album;
        // Only a null album or null results fails; an empty results list is still delivered to
        // onSuccess.
        if((album != null ? album.results : null) == null) {
            // The NullPointerException is created and passed to onError, never thrown.
            callback.onError((Throwable)(new NullPointerException()));
        } else {
            callback.onSuccess(model);
        }
        return w.j.a;
    }

    public CategorySearchAlbumCallback(LoginCallback callback) {
        super(1);
        this.callback = callback;
    }
}
