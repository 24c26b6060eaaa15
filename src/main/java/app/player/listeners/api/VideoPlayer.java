package app.player.listeners.api;

import android.view.Surface;

import java.util.ArrayList;

import app.player.listeners.Clarity;
import app.player.listeners.callback.BufferingCallback;
import app.player.listeners.callback.ClarityCallback;
import app.player.listeners.callback.CompletionCallback;
import app.player.listeners.callback.ErrorCallback;
import app.player.listeners.callback.PreparedCallback;

/** The player as the controller and the player view drive it (ExoPlayerView). Times are in ms. */
public interface VideoPlayer {
    boolean isReady();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    long getBufferedPosition();

    int getBufferedPercentage();

    ArrayList<Clarity> getVideoTrackInfoList();

    void start();

    void pause();

    void seekTo(long position);

    /** Prepares the current media again and plays, after an error or the end. */
    void retry();

    void stop(boolean resetPosition);

    void release();

    void setSpeed(float rate);

    void setClarity(int clarity);

    void setRadio(int radio);

    void setSurface(Surface surface);

    void setOnBufferingListener(BufferingCallback listener);

    void setOnClarityChangedListener(ClarityCallback listener);

    void setOnCompleteListener(CompletionCallback listener);

    void setOnErrorListener(ErrorCallback listener);

    void setOnPreparedListener(PreparedCallback listener);
}
