package app.net.callback;

/**
 * Result of a request: the parsed model, or the error that ended it.
 */
public interface LoginCallback {
    void onSuccess(Object result);

    void onError(Throwable error);
}
