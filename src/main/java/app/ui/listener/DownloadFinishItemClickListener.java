/*
 * Handles taps on finished-download rows. In the adapter's edit mode a tap flips the row's
 * selection; otherwise it opens the download player for the tapped entry.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obleza.db.entity.DownloadEntity;
import com.obleza.main.DownloadFinishActivity;
import com.obleza.main.DownloadPlayerActivity;

public final class DownloadFinishItemClickListener implements OnItemClickListener {
    public final DownloadFinishActivity activity;

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        DownloadEntity downloadEntity = (DownloadEntity) this.activity.getAdapter().getData().get(i);
        if (this.activity.getAdapter().editMode) {
            downloadEntity.setSelected(!downloadEntity.isSelected());
            // notifyItemChanged(i) rebinds just this row so its new selected state shows, and the
            // return keeps an edit-mode tap from also opening the player.
            this.activity.getAdapter().notifyItemChanged(i);
            return;
        }
        Intent intent = new Intent(this.activity, DownloadPlayerActivity.class);
        intent.putExtra("videoId", downloadEntity.getVideoId());
        // The row position goes in as the download index, next to the entity's videoId, for the
        // player activity to read.
        intent.putExtra("AROUTER_KEY_DOWNLOAD_INDEX", i);
        this.activity.startActivity(intent);
    }

    public DownloadFinishItemClickListener(DownloadFinishActivity downloadFinishActivity) {
        this.activity = downloadFinishActivity;
    }
}
