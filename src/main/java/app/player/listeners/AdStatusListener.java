/*
 * Maps the in-stream ad outcome onto VideoPlayerView.resetAdState: completion passes true, a load
 * error logs its code and passes false, and a loaded event is only logged.
 */
package app.player.listeners;

import android.util.Log;

import com.sollano.videoplayer.VideoPlayerView;

import app.ads.callback.AdCallback;

public final class AdStatusListener extends AdCallback {
    public final VideoPlayerView playerView;

    @Override
    public void onComplete() {
        VideoPlayerView.resetAdState(playerView, true);
    }

    @Override
    public void onEvent(Object event, int... tag) {
        // A loaded ad changes no player state here.
        Log.d("newAd", "instream -> onAdLoaded...");
    }

    @Override
    public void onError(int errCode) {
        Log.d("newAd", "instream -> onAdLoadFailed..." + errCode);
        VideoPlayerView.resetAdState(playerView, false);
    }

    public AdStatusListener(VideoPlayerView playerView) {
        super();
        this.playerView = playerView;
    }
}
