/*
 * Completion listener that takes no action and always returns false from onVideoComplete.
 */
package app.ui.listener;

import com.sollano.videoplayer.VideoPlayerView;

public final class NoOpVideoCompleteListener implements VideoPlayerView.OnVideoCompleteListener {
    @Override
    public boolean onVideoComplete() {
        return false;
    }
}
