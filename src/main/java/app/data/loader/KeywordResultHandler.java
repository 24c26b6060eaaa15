package app.data.loader;

import java.util.ArrayList;

import app.net.LoginCallback;

public final class KeywordResultHandler extends w.p.c.i implements w.p.b.l<ArrayList<String>, w.j> {

    public final LoginCallback callback;

    @Override
    public w.j invoke(ArrayList<String> obj) {
        ArrayList<String> arrayList = obj;
        // A null or empty list is reported as an error, so onSuccess always gets at least one
        // keyword.
        if (arrayList == null || arrayList.isEmpty()) {
            callback.onError(new NullPointerException());
        } else {
            callback.onSuccess(arrayList);
        }
        return w.j.a;
    }

    public KeywordResultHandler(LoginCallback callback) {
        super(1);
        this.callback = callback;
    }
}
