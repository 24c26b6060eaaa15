/*
 * On a feedback response, builds a new FeedbackInfo from the stored version string and the current
 * time and passes it to the RequestCallback; the response content is not read.
 */
package app.data.loader;

import com.obleza.main.model.FeedbackInfo;
import com.obleza.main.model.FeedbackInfoResponse;

import app.ui.network.callback.RequestCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedbackSubmitCallback extends Lambda<Unit> implements Function1<FeedbackInfoResponse, Unit> {

    public final String version;

    public final RequestCallback<FeedbackInfo> callback;

    // it: 反馈的返回数据 / feedback response
    @Override
    public Unit invoke(FeedbackInfoResponse it) {
        Intrinsics.checkNotNullParameter(it, "it");
        FeedbackInfo feedbackInfo = new FeedbackInfo();
        feedbackInfo.setMsg(version);
        // Integer division gives whole seconds and drops the remainder, so 5,999 ms becomes 5.
        feedbackInfo.setActionDate(System.currentTimeMillis() / (long)1000);
        // The role id is always 1 for entries built here.
        feedbackInfo.setRoleId(1);
        callback.onSuccess(feedbackInfo);
        return Unit.INSTANCE;
    }

    public FeedbackSubmitCallback(String version, RequestCallback<FeedbackInfo> callback) {
        super(1);
        this.version = version;
        this.callback = callback;
    }
}
