package unnamed;

import com.sollano.videoplayer.VideoPlayerView;
import com.obleza.main.VideoDetailActivity;

/**
 * Kind 0 hides the ad loading. Kind 1 also sets the current key's state to false and plays the
 * episode. Kind 2 shows the unlock panel.
 */
public final class VideoDetailActionFunction extends w.p.c.i implements w.p.b.a {
   public VideoDetailActionFunction(int kind, Object activity) {
      super(0);
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            ((VideoPlayerView) ((VideoDetailActivity) this.activity).findCachedView(com.cntvall.mvideo.R.id.videoPlayer)).hideAdLoading();
            return w.j.a;
         // The state entry for currentKey is written before playEpisode is called.
         case 1:
            ((VideoPlayerView) ((VideoDetailActivity) this.activity).findCachedView(com.cntvall.mvideo.R.id.videoPlayer)).hideAdLoading();
            ((VideoDetailActivity) this.activity).getPresenter().getStateMap().put(((VideoDetailActivity) this.activity).getPresenter().currentKey, false);
            ((VideoDetailActivity) this.activity).playEpisode();
            return w.j.a;
         case 2: {
            VideoDetailActivity videoDetail = (VideoDetailActivity) this.activity;
            int defaultValue = VideoDetailActivity.DEFAULT_VALUE;
            videoDetail.showUnlockPanel();
            return w.j.a;
         }
         default:
            throw null;
      }
   }

   public final int kind;
   public final Object activity;
}
