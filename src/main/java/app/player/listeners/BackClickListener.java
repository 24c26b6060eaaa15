/*
 * Turns a click into a back press on the activity that hosts the player view, resolved from its
 * context through ContextUtils.
 */
package app.player.listeners;

import android.app.Activity;
import android.view.View;

import com.sollano.videoplayer.VideoPlayerView;

import app.util2.ContextUtils;

public final class BackClickListener implements View.OnClickListener {
    public final VideoPlayerView playerView;

    @Override
    public final void onClick(View it) {
        Activity activity = ContextUtils.getActivity(playerView.getContext());
        // When no activity is found, the click is ignored.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public BackClickListener(VideoPlayerView playerView) {
        this.playerView = playerView;
    }
}
