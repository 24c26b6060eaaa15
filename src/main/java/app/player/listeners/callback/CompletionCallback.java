/*
 * Called by the VideoPlayer it is registered on when playback ends.
 */
package app.player.listeners.callback;

public interface CompletionCallback {
    void onComplete();
}
