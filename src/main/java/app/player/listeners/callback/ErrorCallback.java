/*
 * Receives the ExoPlayer error. VideoPlayer.retry can prepare the media again afterwards.
 */
package app.player.listeners.callback;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface ErrorCallback {
    void onError(ExoPlaybackException error);
}
