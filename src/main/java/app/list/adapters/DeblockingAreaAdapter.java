/*
 * Shows a list of DebLockingMoreEntity areas in a RecyclerView, each row displaying the area's
 * name in the tvArea view of item_deblocking. Binding gives each row an AreaItemClickListener,
 * which relays taps to the areaClickListener field set by the owner. The areas list is kept as
 * given, so later changes to it appear only after the adapter is notified.
 */
package app.list.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cntvall.mvideo.R;
import com.obleza.db.entity.DebLockingMoreEntity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 解锁更多区域
 */
public final class DeblockingAreaAdapter extends RecyclerView.Adapter {
    public final List<DebLockingMoreEntity> areas;
    /**
     * Optional receiver of row taps; AreaItemClickListener reads it on every click, so it may be
     * assigned or replaced at any time.
     */
    public AreaClickListener areaClickListener;

    public DeblockingAreaAdapter(List<DebLockingMoreEntity> list) {
        Intrinsics.checkNotNullParameter(list, "areas");
        this.areas = list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AreaViewHolder areaViewHolder = (AreaViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(areaViewHolder, "holder");
        DebLockingMoreEntity area = this.areas.get(i);
        areaViewHolder.areaName.setText(area.getName());
        // Each rebind of a recycled row replaces its previous listener with one holding the newly
        // bound position.
        areaViewHolder.itemView.setOnClickListener(new AreaItemClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "p0");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_deblocking, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(p0.c…em_deblocking, p0, false)");
        return new AreaViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.areas.size();
    }



    public interface AreaClickListener {

        void onItemClick(int position);
    }

    /**
     * Looks up tvArea once per holder so binding only sets text; the cast fails if the layout's
     * tvArea is not a TextView.
     */
    public static final class AreaViewHolder extends RecyclerView.ViewHolder {
        public TextView areaName;

        public AreaViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View areaView = view.findViewById(R.id.tvArea);
            Intrinsics.checkNotNullExpressionValue(areaView, "itemView.findViewById(R.id.tvArea)");
            this.areaName = (TextView) areaView;
        }


    }
}
