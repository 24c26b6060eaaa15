/*
 * A one-argument Kotlin function object over an UpgradeResponse. Invoking it sends the response's
 * data to the stored RequestCallback, to onSuccess when the data is present and to onError
 * otherwise, then returns Unit.
 */
package n.app.main.callback;

import com.obleza.main.model.UpdategradeBean;
import com.obleza.main.model.UpgradeResponse;

import app.ui.network.callback.RequestCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Hands the upgrade answer's data to the callback; an answer without data is an error.
 */
public final class UpdateSuccessCallback extends Lambda<Unit> implements Function1<UpgradeResponse, Unit> {
    public final RequestCallback<UpdategradeBean> callback;

    public UpdateSuccessCallback(RequestCallback<UpdategradeBean> callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Unit invoke(UpgradeResponse it) {
        UpdategradeBean data = it.getData();
        // Missing data is reported through onError as a NullPointerException, so onSuccess never
        // receives null.
        if (data == null) {
            callback.onError(new NullPointerException());
        } else {
            callback.onSuccess(data);
        }
        return Unit.INSTANCE;
    }
}
