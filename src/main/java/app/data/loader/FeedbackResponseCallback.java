package app.data.loader;

import com.obleza.main.model.FeedbackInfoResponse;

import app.net.callback.LoginCallback;

public final class FeedbackResponseCallback extends w.p.c.i implements w.p.b.l<FeedbackInfoResponse, w.j> {

    public final LoginCallback callback;

    // it：反馈的返回数据 / feedback data
    @Override
    public Object invoke(Object o) {
        // Forwards the feedback response unchanged to onSuccess; none of its fields are checked
        // here.
        FeedbackInfoResponse it = (FeedbackInfoResponse)o;
        w.p.c.h.e(it, "it");
        callback.onSuccess(it);
        return w.j.a;
    }

    public FeedbackResponseCallback(LoginCallback callback) {
        super(1);
        this.callback = callback;
    }
}
