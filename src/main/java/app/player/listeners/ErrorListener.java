/*
 * Resets the player UI after an ExoPlaybackException and passes the error on. It stops all
 * progress-handler work, hides the controls, the replay button and the cover, and turns loading
 * off. It then calls the player's OnVideoErrorListener if one is set.
 */
package app.player.listeners;

import android.view.View;
import android.widget.Button;

import com.cntvall.mvideo.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.sollano.videoplayer.VideoControllerView;
import com.sollano.videoplayer.VideoPlayerView;
import com.sollano.videoplayer.VideoPlayerView.OnVideoErrorListener;

import app.player.listeners.callback.ErrorCallback;

public final class ErrorListener implements ErrorCallback {
    public final VideoPlayerView playerView;

    @Override
    public void onError(ExoPlaybackException error) {
        // This is done first, so nothing queued before the error runs afterwards.
        VideoPlayerView.progressHandlerOf(playerView).removeCallbacksAndMessages(null);
        VideoControllerView controller = (VideoControllerView) playerView.findCachedView(R.id.controller);
        if (controller != null) {
            controller.hideControllers();
        }

        // The controller is looked up again before each step, and each step is skipped on its own
        // when that lookup yields null.
        controller = (VideoControllerView) playerView.findCachedView(R.id.controller);
        if (controller != null) {
            Button btnReplay = (Button) controller.findViewCached(R.id.btnReplay);
            btnReplay.setVisibility(View.GONE);
        }
        controller = (VideoControllerView) playerView.findCachedView(R.id.controller);
        if (controller != null) {
            controller.hideCover();
        }
        controller = (VideoControllerView) playerView.findCachedView(R.id.controller);
        if (controller != null) {
            // After an error the loading state is switched off with replay hidden until other
            // code changes it.
            controller.setLoading(false);
        }

        // The outside listener is told last, after the UI is already in its error state.
        OnVideoErrorListener listener = playerView.getOnVideoErrorListener();
        if (listener != null) {
            listener.onError(error);
        }

    }

    public ErrorListener(VideoPlayerView playerView) {
        this.playerView = playerView;
    }
}
