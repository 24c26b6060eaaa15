/*
 * Runs when the player is prepared, in a fixed order. It hides the controller's cover and restarts
 * its hide timer, then notifies the player's OnVideoPreparedListener. Finally it hands off to
 * VideoPlayerView.processBufferAds.
 */
package app.player.listeners;

import com.cntvall.mvideo.R;
import com.sollano.videoplayer.VideoControllerView;
import com.sollano.videoplayer.VideoControllerView.ControllerHandler;
import com.sollano.videoplayer.VideoPlayerView;
import com.sollano.videoplayer.VideoPlayerView.OnVideoPreparedListener;

import app.player.listeners.callback.PreparedCallback;

public final class PreparedListener implements PreparedCallback {
    public final VideoPlayerView playerView;

    @Override
    public void onPrepared() {
        VideoControllerView controllerView = (VideoControllerView) playerView.findCachedView(R.id.controller);
        if (controllerView != null) {
            // These steps need the controller; its handler is optional, and without it only the
            // timer reset is skipped.
            controllerView.hideCover();
            ControllerHandler controllerHandler = controllerView.handler;
            if (controllerHandler != null) {
                controllerHandler.resetHideTimer();
            }
        }

        OnVideoPreparedListener preparedListener = playerView.getOnVideoPreparedListener();
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }

        // Runs even when the controller or the prepared listener is missing.
        VideoPlayerView.processBufferAds(playerView);
    }

    public PreparedListener(VideoPlayerView playerView) {
        this.playerView = playerView;
    }
}
