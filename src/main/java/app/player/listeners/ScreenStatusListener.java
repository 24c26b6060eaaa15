/*
 * Forwards full-screen changes to the callback registered on the player view, if there is one.
 */
package app.player.listeners;

import com.sollano.videoplayer.VideoPlayerView;

import app.player.listeners.callback.ScreenStatusCallback;

public final class ScreenStatusListener implements ScreenStatusCallback {
    public final VideoPlayerView playerView;

    @Override
    public final void onScreenStatusChanged(boolean isFullScreen) {
        // Fetched on each call, so changing or clearing the registered callback takes effect on
        // the next change.
        ScreenStatusCallback screenStatusCallback = playerView.getOnScreenStatusChangedListener();
        if (screenStatusCallback != null) {
            screenStatusCallback.onScreenStatusChanged(isFullScreen);
        }

    }

    public ScreenStatusListener(VideoPlayerView playerView) {
        this.playerView = playerView;
    }
}
