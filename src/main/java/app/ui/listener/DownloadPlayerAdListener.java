/*
 * Handles interstitial ad callbacks on the downloaded-video player screen. Every callback acts
 * only while the player activity is neither finishing nor destroyed. Events pass the activity to
 * AdSlotSeven's loader. Completion and errors both make the player view show its controller or
 * ads. Errors are also logged at level 3 whatever the activity state.
 */
package app.ui.listener;

import com.cntvall.mvideo.R;
import com.sollano.videoplayer.VideoPlayerView;
import com.obleza.main.DownloadPlayerActivity;

import app.ad.plan.AdSlot;
import app.ad.plan.AdSlotSeven;
import app.ads.base.AdController;
import app.ads.callback.AdCallback;
import app.logging.core.impl.AppLogger;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadPlayerAdListener extends AdCallback {
    public DownloadPlayerAdListener(DownloadPlayerActivity downloadPlayerActivity) {
        activity = downloadPlayerActivity;
    }
    @Override
    public void onEvent(Object obj, int... iArr) {
        Intrinsics.checkNotNullParameter(iArr, "tag");
        // Callbacks can arrive after the screen has closed; these checks keep such late calls away
        // from a dead activity and its views.
        if (!activity.isFinishing()) {
            if (!activity.isDestroyed()) {
                AdSlot adSlot = AdSlotSeven.INSTANCE;
                DownloadPlayerActivity downloadPlayerActivity = activity;
                AdController adController = adSlot.adLoader;
                // adLoader may be null; the event is then dropped without effect.
                if (adController != null) {
                    adController.checkActivityAlive(downloadPlayerActivity);
                }
            }
        }
    }
    @Override
    public void onComplete() {
        if (!activity.isFinishing()) {
            if (!activity.isDestroyed()) {
                VideoPlayerView playerView = (VideoPlayerView) activity.getCachedView(R.id.videoPlayer);
                playerView.showControllerOrAds();
            }
        }
    }
    @Override
    public void onError(int i) {
        // The error code is logged before the lifecycle check, so a failure is recorded even when
        // the screen is gone. The player is then restored exactly as in onComplete.
        String str = "InterstitialAd -> showAd 插屏广告关闭 errorCode=" + i;
        Intrinsics.checkNotNullParameter(str, "obj");
        String str2 = str.toString();
        AppLogger.log(3, null, str2, new Object[0]);
        if (!activity.isFinishing()) {
            if (!activity.isDestroyed()) {
                ((VideoPlayerView) activity.getCachedView(R.id.videoPlayer)).showControllerOrAds();
            }
        }
    }
    public final DownloadPlayerActivity activity;
}
