package app.player.listeners.callback;

/** Play/pause picked by the user: playing true when playback resumes, false when paused. */
public interface AdVisibilityCallback {
    void onPlayStatusChanged(boolean playing);
}
