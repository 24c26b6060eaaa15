/*
 * Sets the contract for a player's control overlay. The player side pushes state in through the
 * abstract setters (duration, progress, loading, playing, clarity, screen status, title, cover).
 * The listener setters carry the controller's events back out: next episode, full-screen changes
 * and user play/pause. setPlayer gives it the VideoPlayer it drives, and the IVideoController
 * members give it the ad containers. All behaviour lives in subclasses.
 */
package app.player.listeners.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.media.player.interfaces.IVideoController;
import app.player.listeners.Clarity;
import app.player.listeners.api.VideoPlayer;
import app.player.listeners.callback.AdVisibilityCallback;
import app.player.listeners.callback.PlayNextCallback;
import app.player.listeners.callback.ScreenStatusCallback;

/** The controls laid over a player (VideoControllerView). */
public abstract class BaseControllerView extends FrameLayout implements IVideoController {
    /**
     * This is the constructor that XML inflation calls, so inflated subclasses need it.
     */
    public BaseControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract boolean isAdShowing();

    public abstract void enterLiteMode();

    public abstract void hideControllers();

    public abstract void hideCover();

    public abstract void showCover();

    public abstract void resetState();

    public abstract void setCurrentClarity(Clarity clarity);

    /**
     * Milliseconds, as VideoPlayer.getDuration reports them.
     */
    public abstract void setDuration(long duration);

    public abstract void setLoading(boolean loading);

    public abstract void setPlaying(boolean playing);

    /**
     * Milliseconds, on the same scale as setDuration.
     */
    public abstract void setProgress(long position);

    public abstract void setScreenStatus(int screenStatus);

    public abstract void setTitle(String title);

    public abstract void setUserPause(boolean pause);

    public abstract void toggleFullscreen();

    public abstract void updateControllerState();

    public abstract void setOnPlayNextListener(PlayNextCallback listener);

    public abstract void setOnScreenStatusChangedListener(ScreenStatusCallback listener);

    public abstract void setOnPlayStatusListener(AdVisibilityCallback listener);

    public abstract void setPlayer(VideoPlayer player);
}
