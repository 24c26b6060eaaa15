/*
 * Called by the VideoPlayer it is registered on once the media is prepared.
 */
package app.player.listeners.callback;

public interface PreparedCallback {
    void onPrepared();
}
