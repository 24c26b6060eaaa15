/*
 * Advances the download player to the next entry in finishDlList. onPlayNext saves progress, stops
 * and resets the player, marks the controller as loading, then increments currentPosition and
 * clamps it to the last index. PlayCurrentRunnable, posted with a 500 ms delay, reads
 * currentPosition when it runs and plays that entry. The runnable reads the shared field rather
 * than a captured value, so any change to currentPosition before it fires changes which entry
 * plays.
 */
package app.ui.listener;

import com.cntvall.mvideo.R;
import com.sollano.videoplayer.VideoControllerView;
import com.sollano.videoplayer.VideoPlayerView;
import com.obleza.db.entity.DownloadEntity;
import com.obleza.main.DownloadPlayerActivity;

import app.player.listeners.callback.PlayNextCallback;

public final class DownloadPlayerNextListener implements PlayNextCallback {
    public final DownloadPlayerActivity activity;

    public DownloadPlayerNextListener(DownloadPlayerActivity downloadPlayerActivity) {
        this.activity = downloadPlayerActivity;
    }

    @Override
    public void onPlayNext() {
        this.activity.savePlayProgress();
        ((VideoPlayerView) this.activity._$_findCachedViewById(R.id.videoPlayer)).stopPlayback();
        ((VideoPlayerView) this.activity._$_findCachedViewById(R.id.videoPlayer)).resetController();
        VideoControllerView controllerView = (VideoControllerView) ((VideoPlayerView) this.activity._$_findCachedViewById(R.id.videoPlayer)).findCachedView(R.id.controller);
        if (controllerView != null) {
            controllerView.setLoading(true);
        }
        DownloadPlayerActivity downloadPlayerActivity = this.activity;
        downloadPlayerActivity.currentPosition++;
        // Stay on the last entry when already at the end
        if (downloadPlayerActivity.currentPosition >= downloadPlayerActivity.finishDlList.size()) {
            DownloadPlayerActivity downloadPlayerActivity2 = this.activity;
            // Example: with 5 entries and currentPosition 4, the increment gives 5, which is reset
            // to 4, so the last episode plays again.
            downloadPlayerActivity2.currentPosition = downloadPlayerActivity2.finishDlList.size() - 1;
        }
        ((VideoPlayerView) this.activity._$_findCachedViewById(R.id.videoPlayer)).postDelayed(new PlayCurrentRunnable(this), 500);
    }

    /**
     * Deferred task that plays whatever entry currentPosition points at when it runs.
     */
    public static final class PlayCurrentRunnable implements Runnable {
        public final DownloadPlayerNextListener listener;

        public PlayCurrentRunnable(DownloadPlayerNextListener downloadPlayerNextListener) {
            this.listener = downloadPlayerNextListener;
        }

        @Override
        public final void run() {
            DownloadPlayerActivity downloadPlayerActivity = this.listener.activity;
            Object obj = downloadPlayerActivity.finishDlList.get(downloadPlayerActivity.currentPosition);
            downloadPlayerActivity.playEntity((DownloadEntity) obj);
        }
    }
}
