/*
 * Hands a single string result back to whoever registered for it.
 */
package app.callback;


public interface ResultCallback {
    void onResult(String result);
}
