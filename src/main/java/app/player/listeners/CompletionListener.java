/*
 * Runs when playback ends. It reports the stop position to the prepare-stop listener and clears
 * all pending progress-handler work. The optional completion listener then gets the chance to take
 * over. If none is set, or it returns false, the controller toggles its controls and shows the
 * replay button.
 */
package app.player.listeners;

import android.view.View;
import android.widget.Button;

import com.cntvall.mvideo.R;
import com.sollano.videoplayer.VideoControllerView;
import com.sollano.videoplayer.VideoPlayerView;
import com.sollano.videoplayer.VideoPlayerView.OnVideoCompleteListener;
import com.sollano.videoplayer.VideoPlayerView.OnVideoPrepareStopListener;
import com.sollano.videoplayer.VideoPlayerView.ProgressHandler;
import com.sollano.videoplayer.player.ExoPlayerView;

import app.player.listeners.callback.CompletionCallback;

public final class CompletionListener implements CompletionCallback {
    public final VideoPlayerView playerView;

    @Override
    public void onComplete() {
        ExoPlayerView playerView = (ExoPlayerView) this.playerView.findCachedView(R.id.playerView);
        // onPrepareStop receives the current position at completion, or 0 when the ExoPlayerView
        // is missing.
        long duration = playerView != null ? playerView.getCurrentPosition() : 0L;
        OnVideoPrepareStopListener prepareStopListener = this.playerView.getOnVideoPrepareStopListener();
        if (prepareStopListener != null) {
            prepareStopListener.onPrepareStop(duration);
        }

        ProgressHandler progressHandler = VideoPlayerView.progressHandlerOf(this.playerView);
        // A null token removes every callback and message, so nothing already queued on the
        // handler runs after the end.
        progressHandler.removeCallbacksAndMessages(null);
        VideoPlayerView.progressHandlerOf(this.playerView).removeMessages(2);

        // A listener that reports the completion as handled suppresses the replay button
        if (this.playerView.getOnVideoCompleteListener() != null) {
            OnVideoCompleteListener completeListener = this.playerView.getOnVideoCompleteListener();
            if (completeListener == null || completeListener.onVideoComplete()) {
                return;
            }
        }

        // Reached only with no completion listener or with one that returned false.
        VideoControllerView controller = (VideoControllerView) this.playerView.findCachedView(R.id.controller);
        if (controller != null) {
            controller.toggleControllers();
            // The replay button comes from the controller's own view cache, not from the player
            // view.
            Button btnReplay = (Button) controller.findViewCached(R.id.btnReplay);
            btnReplay.setVisibility(View.VISIBLE);
        }

    }

    public CompletionListener(VideoPlayerView playerView) {
        this.playerView = playerView;
    }
}
