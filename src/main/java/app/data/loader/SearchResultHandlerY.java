/*
 * Adapts a LoginCallback into a Kotlin Function1 that hands each SearchResultResponse to onSuccess
 * unchanged and returns Unit.
 */
package app.data.loader;

import app.net.callback.LoginCallback;
import com.obleza.main.model.SearchResultResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchResultHandlerY extends Lambda<Unit> implements Function1<SearchResultResponse, Unit> {
    public final LoginCallback callback;

    public SearchResultHandlerY(LoginCallback loginCallback) {
        super(1);
        this.callback = loginCallback;
    }

    @Override
    public Unit invoke(SearchResultResponse searchResultResponse) {
        // Null input is rejected before the callback is reached.
        Intrinsics.checkNotNullParameter(searchResultResponse, "it");
        this.callback.onSuccess(searchResultResponse);
        return Unit.INSTANCE;
    }
}
