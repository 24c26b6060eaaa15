/*
 * Reacts to play-status changes by switching between progress updates and the pause banner. When
 * visible is true, it restarts message 2 on the player's progress handler if the referenced player
 * holds adInfo, then clears the banner. Otherwise it asks AdSlotBanner to load an ad for the host
 * activity, with an AdPlaybackListener bound to the same player.
 */
package app.player.listeners;

import android.view.ViewGroup;

import com.cntvall.mvideo.R;
import com.sollano.videoplayer.VideoControllerView;
import com.sollano.videoplayer.VideoPlayerView;
import com.sollano.videoplayer.VideoPlayerView.ProgressHandler;

import app.ad.plan.AdSlotBanner;
import app.util2.ContextUtils;
import app.player.listeners.callback.AdVisibilityCallback;

import java.lang.ref.WeakReference;

public final class AdVisibilityListener implements AdVisibilityCallback {
    public final VideoPlayerView playerView;

    @Override
    public void onPlayStatusChanged(boolean visible) {
        if (visible) {
            ProgressHandler progressHandler = VideoPlayerView.progressHandlerOf(playerView);
            // Removing first means repeated calls never stack copies of message 2, and none is
            // left pending when the handler's player is gone or has no adInfo.
            progressHandler.removeMessages(2);
            WeakReference weakRef = progressHandler.playerRef;
            if (weakRef != null) {
                VideoPlayerView videoPlayerView = (VideoPlayerView) weakRef.get();
                if (videoPlayerView != null) {
                    if (videoPlayerView.adInfo != null) {
                        progressHandler.sendEmptyMessage(2);
                    }
                }
            }
            AdSlotBanner adSlotBn = AdSlotBanner.INSTANCE;
            VideoControllerView playerController = (VideoControllerView) playerView.findCachedView(R.id.controller);
            ViewGroup controllerAdHolder = playerController != null ? playerController.getPauseAdRoot() : null;

            adSlotBn.clearBanner(controllerAdHolder);

        } else {
            // The activity comes from the player's context, and the new AdPlaybackListener later
            // decides where the loaded ad is shown.
            AdSlotBanner.INSTANCE.loadAd(ContextUtils.getActivity(playerView.getContext()), new AdPlaybackListener(playerView));
        }

    }

    public AdVisibilityListener(VideoPlayerView playerView) {
        this.playerView = playerView;
    }
}
