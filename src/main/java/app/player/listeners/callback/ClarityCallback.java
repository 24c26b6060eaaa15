package app.player.listeners.callback;

import app.player.listeners.Clarity;

/** The current video track (clarity) after the player's track list changed. */
public interface ClarityCallback {
    void onClarityChanged(Clarity clarity);
}
