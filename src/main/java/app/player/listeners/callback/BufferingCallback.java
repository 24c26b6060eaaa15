/*
 * Receives true while the player buffers, false when buffering ends.
 */
package app.player.listeners.callback;

public interface BufferingCallback {
    void onBuffering(boolean isBuffering);
}
