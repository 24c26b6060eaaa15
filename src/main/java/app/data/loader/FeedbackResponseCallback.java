/*
 * Adapts a RequestCallback typed for FeedbackInfoResponse into a Kotlin function that passes each
 * non-null response straight to onSuccess.
 */
package app.data.loader;

import com.obleza.main.model.FeedbackInfoResponse;

import app.ui.network.callback.RequestCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedbackResponseCallback extends Lambda<Unit> implements Function1<FeedbackInfoResponse, Unit> {

    public final RequestCallback<FeedbackInfoResponse> callback;

    // it：反馈的返回数据 / feedback data
    @Override
    public Unit invoke(FeedbackInfoResponse it) {
        // A null response throws here and never reaches the callback's onSuccess or onError.
        Intrinsics.checkNotNullParameter(it, "it");
        callback.onSuccess(it);
        return Unit.INSTANCE;
    }

    public FeedbackResponseCallback(RequestCallback<FeedbackInfoResponse> callback) {
        super(1);
        this.callback = callback;
    }
}
