package app.player.listeners.callback;

/** The controller's "next episode" button. */
public interface PlayNextCallback {
    void onPlayNext();
}
