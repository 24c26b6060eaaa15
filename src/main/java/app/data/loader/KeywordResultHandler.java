/*
 * Delivers a keyword list to a LoginCallback: a non-empty list goes to onSuccess, while a null or
 * empty list is reported to onError as a new NullPointerException.
 */
package app.data.loader;

import java.util.ArrayList;

import app.net.callback.LoginCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class KeywordResultHandler extends Lambda<Unit> implements Function1<ArrayList<String>, Unit> {

    public final LoginCallback callback;

    @Override
    public Unit invoke(ArrayList<String> obj) {
        ArrayList<String> arrayList = obj;
        if (arrayList == null || arrayList.isEmpty()) {
            callback.onError(new NullPointerException());
        } else {
            callback.onSuccess(arrayList);
        }
        return Unit.INSTANCE;
    }

    public KeywordResultHandler(LoginCallback callback) {
        super(1);
        this.callback = callback;
    }
}
