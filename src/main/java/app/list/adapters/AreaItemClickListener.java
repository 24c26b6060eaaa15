/*
 * Forwards a tap on an area row to the adapter's AreaClickListener, reporting the position fixed
 * when the row was bound.
 */
package app.list.adapters;

import android.view.View;

public final class AreaItemClickListener implements View.OnClickListener {
    public final DeblockingAreaAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        // Read at click time, so a listener set after binding still works; when it is null the tap
        // is ignored.
        DeblockingAreaAdapter.AreaClickListener areaClickListener = this.adapter.areaClickListener;
        if (areaClickListener != null) {
            areaClickListener.onItemClick(this.position);
        }
    }

    public AreaItemClickListener(DeblockingAreaAdapter deblockingAreaAdapter, int i) {
        this.adapter = deblockingAreaAdapter;
        this.position = i;
    }
}
