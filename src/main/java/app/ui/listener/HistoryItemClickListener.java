/*
 * Handles a tap on a history row. It always toggles that entry's selection first. Then, if the
 * bottom info bar is visible, it only refreshes the list; if the bar is not visible, it opens the
 * video detail screen for the entry's videoId. Entries are looked up by adapter position in the
 * list given at construction.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cntvall.mvideo.R;
import com.obleza.db.entity.HistoryVideoEntity;
import com.obleza.main.HistoryActivity;
import com.obleza.main.VideoDetailActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryItemClickListener implements OnItemClickListener {
    public final HistoryActivity.HistoryHost host;
    public final List items;

    public HistoryItemClickListener(HistoryActivity.HistoryHost host, List list) {
        this.host = host;
        this.items = list;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        // Selection is toggled on the path that opens the video too, so a plain open also flips
        // the entry's selected state.
        HistoryActivity.toggleEntitySelection(this.host.activity, (HistoryVideoEntity) this.items.get(position));
        LinearLayout linearLayout = (LinearLayout) this.host.activity._$_findCachedViewById(R.id.bottom_info_ll);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "bottom_info_ll");
        // 0 is View.VISIBLE; invisible or gone both fall through to opening the video.
        if (linearLayout.getVisibility() == 0) {
            RecyclerView.Adapter adapter2 = this.host.activity.adapter;
            if (adapter2 != null) {
                adapter2.notifyDataSetChanged();
                return;
            }
            return;
        }
        Intent intent = new Intent(this.host.activity, VideoDetailActivity.class);
        // The entity's videoId goes under the same "videoId" key that the carousel tap uses for
        // the detail screen.
        intent.putExtra("videoId", ((HistoryVideoEntity) this.items.get(position)).videoId);
        this.host.activity.startActivity(intent);
    }
}
