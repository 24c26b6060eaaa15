/*
 * Request callback for feedback responses that only checks each argument is non-null; neither a
 * result nor an error changes any state or view.
 */
package app.ui.listener;

import com.obleza.main.model.FeedbackInfoResponse;

import app.ui.network.callback.RequestCallback;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackSubmitCallback implements RequestCallback<FeedbackInfoResponse> {
    @Override // app.ui.network.callback.RequestCallback
    public void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "ex");
    }

    @Override // app.ui.network.callback.RequestCallback
    public void onSuccess(FeedbackInfoResponse feedbackInfoResponse) {
        Intrinsics.checkNotNullParameter(feedbackInfoResponse, "t");
    }
}
