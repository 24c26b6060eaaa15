/*
 * Holds the controller's handler still while the episode list is touched: ACTION_DOWN clears every
 * pending callback and message, and ACTION_UP restarts the hide timer.
 */
package app.player.listeners;

import android.view.MotionEvent;

import com.sollano.videoplayer.ControllerEpisodeListView;
import com.sollano.videoplayer.VideoControllerView;
import com.sollano.videoplayer.VideoControllerView.ControllerHandler;

public final class EpisodeTouchListener implements ControllerEpisodeListView.OnEpisodeTouchListener {
    public final VideoControllerView controller;

    public EpisodeTouchListener(VideoControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onEpisodeTouch(MotionEvent event) {
        // A null event and any other action, such as a move or a cancel, change nothing, so a
        // cancelled touch leaves the handler cleared.
        if (event != null && event.getAction() == 0) {
            ControllerHandler handler = controller.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } else if (event != null && event.getAction() == 1) {
            ControllerHandler handler = controller.handler;
            if (handler != null) {
                handler.resetHideTimer();
            }
        }
    }
}
