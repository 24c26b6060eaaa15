/*
 * Container for the player's episode list that inflates layout_episode_list into itself. Every
 * touch passing through it goes to an optional OnEpisodeTouchListener, even ones a child view
 * later consumes. Child views are found by id through a lazily created cache.
 */
package com.sollano.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.cntvall.mvideo.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.player.listeners.callback.EpisodeClickCallback;
import app.player.listeners.view.EpisodeAdapter;

public final class ControllerEpisodeListView extends RelativeLayout {

    public ArrayList<String> episodes;
    public int selectedIndex;
    public HashMap viewCache;
    public EpisodeAdapter episodeAdapter;
    public OnEpisodeTouchListener episodeTouchListener;
    public EpisodeClickCallback episodeListener;

    public ControllerEpisodeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_episode_list, this, true);
    }

    public final OnEpisodeTouchListener getOnEpisodeToucheListener() {
        return this.episodeTouchListener;
    }

    public final void setOnEpisodeToucheListener(OnEpisodeTouchListener listener) {
        this.episodeTouchListener = listener;
    }

    /**
     * Touches on the list are reported first, so the controller keeps its controls up meanwhile.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.episodeTouchListener != null) {
            this.episodeTouchListener.onEpisodeTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Looks up a child by id once and then serves it from viewCache. A lookup that returns null is
     * stored as null, so the next call searches again. Example: two calls with the same existing
     * id run findViewById only once.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        View findViewById = view;
        if (view == null) {
            findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
        }
        return findViewById;
    }

    public interface OnEpisodeTouchListener {
        void onEpisodeTouch(MotionEvent motionEvent);
    }
}
