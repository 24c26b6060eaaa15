/*
 * Binds option labels to rows, colours the row at selectedIndex with the selected colour and every
 * other row with the normal colour, and passes the tapped row's position to callback. The owner
 * sets selectedIndex and callback directly. Changing selectedIndex moves the highlight only once
 * rows are bound again, for example after notifyDataSetChanged.
 */
package app.player.listeners.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cntvall.mvideo.R;

import java.util.ArrayList;

import app.player.listeners.callback.ItemSelectCallback;

/** One row of labels (speed, clarity or ratio); the selected one is highlighted, a tap reports its position. */
public final class ClarityAdapter extends RecyclerView.Adapter<ClarityAdapter.Holder> {
    /**
     * Not range-checked: a value outside the list, such as -1, leaves every row in the normal
     * colour.
     */
    public int selectedIndex;
    public final ArrayList<String> items;
    public ItemSelectCallback callback;

    public ClarityAdapter(int selectedIndex, ArrayList<String> items) {
        this.selectedIndex = selectedIndex;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_option, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.text.setText(items.get(position));
        holder.text.setTextColor(holder.text.getResources().getColor(
                position == selectedIndex ? R.color.player_option_selected : R.color.player_option_normal));
        // The position is read when the tap happens, so it stays correct after rows move. It is
        // RecyclerView.NO_POSITION (-1) while a row is being removed.
        holder.itemView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onItemSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        public Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tvOption);
        }
    }
}
