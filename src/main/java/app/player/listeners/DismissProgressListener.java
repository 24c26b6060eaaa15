/*
 * When the dialog is dismissed, moves the controller's progress display to a position captured at
 * construction and seeks the controller's player there if one is attached.
 */
package app.player.listeners;

import android.content.DialogInterface;

import com.sollano.videoplayer.VideoControllerView;

import app.player.listeners.api.VideoPlayer;

public final class DismissProgressListener implements DialogInterface.OnDismissListener {
    public final VideoControllerView controller;
    public final long position;

    @Override
    public final void onDismiss(DialogInterface it) {
        // The display is updated even when no player is attached.
        controller.setProgress(position);
        VideoPlayer player = controller.player;
        if (player != null) {
            player.seekTo(position);
        }

    }

    public DismissProgressListener(VideoControllerView controller, long position) {
        this.controller = controller;
        this.position = position;
    }
}
