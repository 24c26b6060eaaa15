/*
 * Builds an EpisodeAdapter for the given titles, wires its pick listener, records the list,
 * selected index and adapter on the ControllerEpisodeListView so the view keeps the state it
 * shows, and then attaches the adapter to the view's episode recycler. Scrolling to the current
 * episode comes last, once the layout manager and adapter are both set.
 */
package app.player.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cntvall.mvideo.R;
import com.sollano.videoplayer.ControllerEpisodeListView;

import java.util.ArrayList;

import app.player.listeners.view.EpisodeAdapter;

/** Fills the controller's episode list; a pick hides the list and goes to view.episodeListener. */
public final class EpisodeListRunnable implements Runnable {
    public final ControllerEpisodeListView view;
    public final ArrayList<String> episodes;
    public final int current;
    /**
     * Passed on as the adapter's lockEnabled flag, so it turns locking of the last lockEps
     * episodes on or off.
     */
    public final boolean showSelected;
    public final int lockEps;

    public EpisodeListRunnable(ControllerEpisodeListView view, ArrayList<String> episodes, int current,
                               boolean showSelected, int lockEps) {
        this.view = view;
        this.episodes = episodes;
        this.current = current;
        this.showSelected = showSelected;
        this.lockEps = lockEps;
    }

    @Override
    public void run() {
        RecyclerView recycler = (RecyclerView) view.findViewCached(R.id.episodeRecycler);
        EpisodeAdapter adapter = new EpisodeAdapter(episodes, current, showSelected, lockEps);
        // view.episodeListener is read when a pick happens, not here, so a listener set after
        // run() still receives the pick.
        adapter.listener = (index, isLocked) -> {
            view.setVisibility(View.GONE);
            if (view.episodeListener != null) {
                view.episodeListener.onEpisodeClick(index, isLocked);
            }
        };
        view.episodes = episodes;
        view.selectedIndex = current;
        view.episodeAdapter = adapter;
        // Each run installs a fresh LinearLayoutManager. RecyclerView ignores scrollToPosition
        // without one.
        recycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recycler.setAdapter(adapter);
        recycler.scrollToPosition(current);
    }
}
