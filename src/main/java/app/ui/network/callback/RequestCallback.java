package app.ui.network.callback;

/**
 * Result of a request whose model type is known.
 */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onError(Throwable error);
}
