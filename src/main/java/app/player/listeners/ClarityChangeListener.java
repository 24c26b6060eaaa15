/*
 * Passes each clarity change reported by the player into its controller through setCurrentClarity.
 */
package app.player.listeners;

import com.cntvall.mvideo.R;
import com.sollano.videoplayer.VideoControllerView;
import com.sollano.videoplayer.VideoPlayerView;

import app.player.listeners.callback.ClarityCallback;

public final class ClarityChangeListener implements ClarityCallback {
    public final VideoPlayerView playerView;

    @Override
    public void onClarityChanged(Clarity clarity) {
        // The controller is fetched by id at call time; when it is not present, the change is
        // dropped, not queued.
        VideoControllerView controller = (VideoControllerView) playerView.findCachedView(R.id.controller);
        if (controller != null) {
            controller.setCurrentClarity(clarity);
        }

    }

    public ClarityChangeListener(VideoPlayerView playerView) {
        this.playerView = playerView;
    }
}
