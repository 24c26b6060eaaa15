/*
 * Binds episode titles to rows and works out for each position whether that episode is locked.
 * Colour priority is current episode, then locked, then normal. A tap passes the position and its
 * locked state to listener. Colouring and tapping use the same isLocked rule, so a row's colour
 * and the state it reports always agree.
 */
package app.player.listeners.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cntvall.mvideo.R;

import java.util.ArrayList;

import app.player.listeners.callback.EpisodeClickCallback;

/**
 * The controller's episode list. With locking on, the last lockEps episodes are locked (as the
 * detail screen's grid marks them); the current episode is highlighted.
 */
public final class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.Holder> {
    public final ArrayList<String> episodes;
    public final int current;
    public final boolean lockEnabled;
    public final int lockEps;
    public EpisodeClickCallback listener;

    public EpisodeAdapter(ArrayList<String> episodes, int current, boolean lockEnabled, int lockEps) {
        this.episodes = episodes;
        this.current = current;
        this.lockEnabled = lockEnabled;
        this.lockEps = lockEps;
    }

    /**
     * Example: with 10 episodes and lockEps 3, index 7 gives 10-7=3, which is at most 3, so it is
     * locked. Index 6 gives 4, so it is not. Only 7, 8 and 9 are locked. If lockEnabled is false
     * or lockEps is 0 or less, nothing is locked.
     */
    public boolean isLocked(int index) {
        return lockEnabled && lockEps > 0 && episodes.size() - index <= lockEps;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_episode, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.text.setText(episodes.get(position));
        // The current episode gets the selected colour even if it is in the locked range.
        int color = position == current ? R.color.player_option_selected
                : isLocked(position) ? R.color.player_episode_locked : R.color.player_option_normal;
        holder.text.setTextColor(holder.text.getResources().getColor(color));
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not captured at bind time, so it stays
            // correct after rows move.
            int index = holder.getAdapterPosition();
            if (listener != null) {
                listener.onEpisodeClick(index, isLocked(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        public Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tvEpisodeItem);
        }
    }
}
