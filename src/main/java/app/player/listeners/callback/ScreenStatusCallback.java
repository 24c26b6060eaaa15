package app.player.listeners.callback;

/** Reported when the controller enters (true) or leaves (false) full screen. */
public interface ScreenStatusCallback {
    void onScreenStatusChanged(boolean isFullScreen);
}
