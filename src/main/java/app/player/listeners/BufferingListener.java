/*
 * Forwards buffering start and end to two places: the controller's loading indicator and the
 * player's own OnBufferingListener.
 */
package app.player.listeners;

import com.cntvall.mvideo.R;
import com.sollano.videoplayer.VideoControllerView;
import com.sollano.videoplayer.VideoPlayerView;
import com.sollano.videoplayer.VideoPlayerView.OnBufferingListener;

import app.player.listeners.callback.BufferingCallback;

public final class BufferingListener implements BufferingCallback {
    public final VideoPlayerView playerView;

    @Override
    public void onBuffering(boolean isStart) {
        // Both targets are optional and looked up on every call, so either may be missing without
        // stopping the other from being told.
        VideoControllerView controller = (VideoControllerView) playerView.findCachedView(R.id.controller);
        if (controller != null) {
            controller.setLoading(isStart);
        }
        OnBufferingListener listener = playerView.getOnBufferingListener();
        if (listener != null) {
            listener.onBuffering(isStart);
        }

    }

    public BufferingListener(VideoPlayerView playerView) {
        this.playerView = playerView;
    }
}
