/*
 * Switches playback in the download player to the episode at a clicked index. It saves progress,
 * stops and resets the player, shows loading on the controller and records the new position at
 * once. Then, after 500 ms, it plays the entry at that index from finishDlList, and playEntity
 * runs from the player view's message queue.
 */
package app.ui.listener;

import com.cntvall.mvideo.R;
import com.sollano.videoplayer.VideoControllerView;
import com.sollano.videoplayer.VideoPlayerView;
import com.obleza.db.entity.DownloadEntity;
import com.obleza.main.DownloadPlayerActivity;

import app.logging.core.impl.AppLogger;
import app.player.listeners.callback.EpisodeClickCallback;

public final class DownloadEpisodeClickListener implements EpisodeClickCallback {
    public final DownloadPlayerActivity activity;

    public DownloadEpisodeClickListener(DownloadPlayerActivity downloadPlayerActivity) {
        this.activity = downloadPlayerActivity;
    }

    @Override
    public void onEpisodeClick(int i, boolean z) {
        AppLogger.log(6, (Throwable) null, "OnEpisodeClickListener -> " + i, new Object[0]);
        this.activity.savePlayProgress();
        ((VideoPlayerView) this.activity._$_findCachedViewById(R.id.videoPlayer)).stopPlayback();
        ((VideoPlayerView) this.activity._$_findCachedViewById(R.id.videoPlayer)).resetController();
        // The controller may be absent, so the loading indicator is set only when findCachedView
        // returns it.
        VideoControllerView controllerView = (VideoControllerView) ((VideoPlayerView) this.activity._$_findCachedViewById(R.id.videoPlayer)).findCachedView(R.id.controller);
        if (controllerView != null) {
            controllerView.setLoading(true);
        }
        DownloadPlayerActivity downloadPlayerActivity = this.activity;
        final int i2 = i;
        // currentPosition changes right away, while finishDlList is read only when the task runs,
        // using the captured copy i2 of the clicked index.
        downloadPlayerActivity.currentPosition = i;
        ((VideoPlayerView) downloadPlayerActivity._$_findCachedViewById(R.id.videoPlayer)).postDelayed(new Runnable() {
            @Override
            public final void run() {
                DownloadPlayerActivity downloadPlayerActivity = DownloadEpisodeClickListener.this.activity;
                Object obj = downloadPlayerActivity.finishDlList.get(i2);
                downloadPlayerActivity.playEntity((DownloadEntity) obj);
            }
        }, 500);
    }
}
