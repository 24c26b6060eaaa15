/*
 * Connects the seek bar to the controller. User drags update the shown progress, and touch start
 * sets userSeeking and clears the controller handler's queue. Touch release seeks the player to
 * the bar's value and restarts the hide timer.
 */
package app.player.listeners;

import android.widget.SeekBar;

import com.sollano.videoplayer.VideoControllerView;
import com.sollano.videoplayer.VideoControllerView.ControllerHandler;

import app.player.listeners.api.VideoPlayer;

public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoControllerView controller;

    public ProgressSeekListener(VideoControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are passed to the controller; changes made by code are left alone.
        if (fromUser) {
            controller.setProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        controller.userSeeking = true;
        ControllerHandler handler = controller.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        VideoPlayer player = controller.player;
        if (player != null) {
            if (seekBar != null) {
                // The bar's int progress is widened to long, the same value that setProgress was
                // given while dragging.
                player.seekTo(seekBar.getProgress());
            } else {
                player.seekTo(0L);
            }
        }
        // userSeeking is cleared only after the seek call, so it is still true while seekTo runs.
        controller.userSeeking = false;
        ControllerHandler handler = controller.handler;
        if (handler != null) {
            handler.resetHideTimer();
        }
    }
}
