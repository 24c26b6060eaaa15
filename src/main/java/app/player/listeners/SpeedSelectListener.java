/*
 * Speed-list counterpart of clarity selection: a new position updates speedIndex and the adapter
 * highlight, reports kind 0 with the view.speeds entry at that position, and hides the panel.
 */
package app.player.listeners;

import android.view.View;

import com.sollano.videoplayer.RightControllerView;
import com.sollano.videoplayer.RightControllerView.OnSpeedClarityClickListener;

import app.player.listeners.adapter.ClarityAdapter;
import app.player.listeners.callback.ItemSelectCallback;

public final class SpeedSelectListener implements ItemSelectCallback {
    public final RightControllerView view;
    public final ClarityAdapter adapter;

    public SpeedSelectListener(RightControllerView view, ClarityAdapter adapter) {
        this.view = view;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(int pos) {
        // Picking the current speed returns early; the panel stays visible and no listener is
        // called.
        if (view.speedIndex == pos) {
            return;
        }
        view.speedIndex = pos;
        adapter.selectedIndex = pos;
        adapter.notifyDataSetChanged();
        OnSpeedClarityClickListener clickListener = view.getOnSpeedClarityClickListener();
        if (clickListener != null) {
            // pos indexes both the adapter and speeds, so their order must match.
            clickListener.onSelected(0, pos, view.speeds[pos]);
        }
        view.setVisibility(View.GONE);
    }
}
