/*
 * Handles a tap in the clarity list of RightControllerView. A new position updates the view's
 * clarityIndex and the adapter highlight. It then reports kind 1 with the chosen label to the
 * speed/clarity listener and hides the panel.
 */
package app.player.listeners;

import android.view.View;

import com.sollano.videoplayer.RightControllerView;
import com.sollano.videoplayer.RightControllerView.OnSpeedClarityClickListener;

import app.player.listeners.adapter.ClarityAdapter;
import app.player.listeners.callback.ItemSelectCallback;

import java.util.ArrayList;

public final class ClaritySelectListener implements ItemSelectCallback {
    public final RightControllerView view;
    public final ClarityAdapter adapter;
    /**
     * Read by the selected position, so its order must match the adapter's rows; each entry is
     * cast to String when reported.
     */
    public final ArrayList clarityList;

    public ClaritySelectListener(RightControllerView view, ClarityAdapter adapter, ArrayList clarityList) {
        this.view = view;
        this.adapter = adapter;
        this.clarityList = clarityList;
    }

    @Override
    public void onItemSelected(int pos) {
        // Tapping the current choice returns early, so the panel stays open and nothing is
        // reported.
        if (view.clarityIndex == pos) {
            return;
        }
        view.clarityIndex = pos;
        adapter.selectedIndex = pos;
        adapter.notifyDataSetChanged();
        OnSpeedClarityClickListener clickListener = view.getOnSpeedClarityClickListener();
        if (clickListener != null) {
            Object selected = clarityList.get(pos);
            clickListener.onSelected(1, pos, (String) selected);
        }
        view.setVisibility(View.GONE);
    }
}
