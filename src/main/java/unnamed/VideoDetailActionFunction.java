/*
 * Provides no-argument callbacks for the video detail screen, each returning Unit; kind picks one
 * of three actions on the stored VideoDetailActivity. Kinds 0 and 1 hide the player's ad-loading
 * indicator, and kind 1 also marks the presenter's current episode false in its episode flags and
 * starts playEpisode. Kind 2 only shows the unlock panel.
 */
package unnamed;

import com.sollano.videoplayer.VideoPlayerView;
import com.obleza.main.VideoDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VideoDetailActionFunction extends Lambda<Unit> implements Function0<Unit> {
   public VideoDetailActionFunction(int kind, Object activity) {
      super(0);
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Unit invoke() {
      switch (this.kind) {
         // Kind 0 hides the ad-loading indicator and does nothing else.
         case 0:
            ((VideoPlayerView) ((VideoDetailActivity) this.activity).findViewCached(com.cntvall.mvideo.R.id.videoPlayer)).hideAdLoading();
            return Unit.INSTANCE;
         // The flag for the current episode is written before playEpisode is called.
         case 1:
            ((VideoPlayerView) ((VideoDetailActivity) this.activity).findViewCached(com.cntvall.mvideo.R.id.videoPlayer)).hideAdLoading();
            ((VideoDetailActivity) this.activity).getPresenter().getEpisodeFlags().put(((VideoDetailActivity) this.activity).getPresenter().currentEpisode, false);
            ((VideoDetailActivity) this.activity).playEpisode();
            return Unit.INSTANCE;
         // Kind 2 leaves the player untouched.
         case 2: {
            VideoDetailActivity videoDetail = (VideoDetailActivity) this.activity;
            videoDetail.showUnlockPanel();
            return Unit.INSTANCE;
         }
         default:
            throw null;
      }
   }

   public final int kind;
   public final Object activity;
}
