/*
 * Routes taps on rows of the download detail list: in edit mode a tap flips that row's selection,
 * otherwise it opens the finished-download screen for that row's video.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obleza.db.entity.DownloadEntity;
import com.obleza.main.DownloadDetailActivity;
import com.obleza.main.DownloadFinishActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadItemClickListener implements OnItemClickListener {
    public final DownloadDetailActivity activity;

    public DownloadItemClickListener(DownloadDetailActivity downloadDetailActivity) {
        this.activity = downloadDetailActivity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        Intrinsics.checkNotNullParameter(baseQuickAdapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        // The row is looked up by adapter position, so i must be a valid index into the adapter's
        // current data.
        DownloadEntity downloadEntity = (DownloadEntity) this.activity.getAlbumAdapter().getData().get(i);
        if (this.activity.getAlbumAdapter().editMode) {
            downloadEntity.setSelected(!downloadEntity.isSelected());
            // Only the tapped row is redrawn, and the return keeps a tap in edit mode from also
            // opening the finished-download screen.
            this.activity.getAlbumAdapter().notifyItemChanged(i);
            return;
        }
        Intent intent = new Intent(this.activity, DownloadFinishActivity.class);
        intent.putExtra("videoId", downloadEntity.getVideoId());
        this.activity.startActivity(intent);
    }
}
