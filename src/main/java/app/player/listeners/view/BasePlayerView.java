package app.player.listeners.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.player.listeners.api.VideoPlayer;

/** The view a player renders into; its children are laid out by ConstraintLayout (aspect ratio). */
public abstract class BasePlayerView extends ConstraintLayout implements VideoPlayer {
    public BasePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
