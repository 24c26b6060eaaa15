/*
 * Relays a play-next request to the listener registered on the player view, doing nothing when
 * none is set.
 */
package app.player.listeners;

import com.sollano.videoplayer.VideoPlayerView;

import app.player.listeners.callback.PlayNextCallback;

public final class PlayNextListener implements PlayNextCallback {
    public final VideoPlayerView playerView;

    @Override
    public void onPlayNext() {
        // Looked up on each call, so a listener set later still receives requests.
        PlayNextCallback playNextCallback = playerView.getOnPlayNextListener();
        if (playNextCallback != null) {
            playNextCallback.onPlayNext();
        }

    }

    public PlayNextListener(VideoPlayerView playerView) {
        this.playerView = playerView;
    }
}
