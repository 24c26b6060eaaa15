/*
 * Keeps the pause banner in step with playback for ads loaded through AdSlotBanner. Completion
 * clears the banner from the controller's pause-ad root. Each event either hands that root to the
 * shared ad loader while the ExoPlayerView is not playing, or clears the banner when it is playing
 * or absent. Views are looked up by id on the wrapped VideoPlayerView at call time, so a missing
 * controller passes null as the root.
 */
package app.player.listeners;

import android.view.ViewGroup;

import com.cntvall.mvideo.R;
import com.sollano.videoplayer.VideoControllerView;
import com.sollano.videoplayer.VideoPlayerView;
import com.sollano.videoplayer.player.ExoPlayerView;

import app.ads.base.AdController;
import app.ads.callback.AdCallback;
import app.ad.plan.AdSlotBanner;

public final class AdPlaybackListener extends AdCallback {
    public final VideoPlayerView playerView;

    @Override
    public void onComplete() {
        AdSlotBanner adSlotBanner = AdSlotBanner.INSTANCE;
        // A null controller still reaches clearBanner, with null as the root, rather than skipping
        // the call.
        VideoControllerView controller = (VideoControllerView) playerView.findCachedView(R.id.controller);
        adSlotBanner.clearBanner(controller != null ? controller.getPauseAdRoot() : null);
    }

    @Override
    public void onEvent(Object event, int... tag) {
        // Without a context the event is dropped and the banner is neither shown nor cleared.
        if (this.playerView.getContext() == null) {
            return;
        } else {
            ExoPlayerView exoPlayerView = (ExoPlayerView) this.playerView.findCachedView(R.id.playerView);
            if (exoPlayerView != null) {
                exoPlayerView = (ExoPlayerView) this.playerView.findCachedView(R.id.playerView);
                // While paused the loaded ad is shown in the pause-ad root, in layout 8
                if (exoPlayerView == null || !exoPlayerView.isPlaying()) {
                    AdSlotBanner adSlotBanner = AdSlotBanner.INSTANCE;
                    VideoControllerView controller = (VideoControllerView) this.playerView.findCachedView(R.id.controller);
                    ViewGroup pauseAdRoot = controller != null ? controller.getPauseAdRoot() : null;
                    // With no adLoader yet, nothing is shown and the banner stays as it was.
                    AdController adLoader = adSlotBanner.adLoader;
                    if (adLoader != null) {
                        adLoader.onAdContainerChanged(pauseAdRoot, 8);
                    }
                    return;
                }
            }

            // Reached when the ExoPlayerView is missing or is playing; in both cases the pause
            // banner is cleared.
            AdSlotBanner adSlotBanner = AdSlotBanner.INSTANCE;
            VideoControllerView controller = (VideoControllerView) this.playerView.findCachedView(R.id.controller);
            adSlotBanner.clearBanner(controller != null ? controller.getPauseAdRoot() : null);

        }
    }

    public AdPlaybackListener(VideoPlayerView playerView) {
        super();
        this.playerView = playerView;
    }
}
