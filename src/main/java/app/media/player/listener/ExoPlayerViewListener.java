package app.media.player.listener;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;
import com.sollano.videoplayer.player.ExoPlayerView;

/** Keeps the view's aspect width and height (used by the ratio modes) at the video's size. */
public final class ExoPlayerViewListener implements Player.Listener {
    public final ExoPlayerView view;

    public ExoPlayerViewListener(ExoPlayerView view) {
        this.view = view;
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        if (videoSize.width > 0 && videoSize.height > 0) {
            view.setAspectWidth(videoSize.width);
            view.setAspectHeight(videoSize.height);
        }
    }
}
