/*
 * Routes a category search result to LoginCallback: onSuccess receives the whole model, and
 * onError receives a fresh NullPointerException when the album data is missing.
 */
package app.data.loader;

import com.obleza.main.model.CategorySearchResultModel;

import app.net.callback.LoginCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * album或album.results为null时视为出错。
 *
 * Treats a null album or null album results as an error.
 *
 */
public final class CategorySearchAlbumCallback extends Lambda<Unit> implements Function1<CategorySearchResultModel, Unit> {

    public final LoginCallback callback;

    // it：专辑数据 / album data
    @Override
    public Unit invoke(CategorySearchResultModel model) {
        Intrinsics.checkNotNullParameter(model, "it");
        CategorySearchResultModel.AlbumResponse album = model.album;
        // The safe-navigation chain treats a null album and an album with null results alike; an
        // album with an empty results list still counts as success.
        if((album != null ? album.results : null) == null) {
            callback.onError((Throwable)(new NullPointerException()));
        } else {
            callback.onSuccess(model);
        }
        return Unit.INSTANCE;
    }

    public CategorySearchAlbumCallback(LoginCallback callback) {
        super(1);
        this.callback = callback;
    }
}
