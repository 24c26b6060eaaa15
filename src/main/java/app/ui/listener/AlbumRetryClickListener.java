/*
 * Handles a retry tap after an album failed to load. It puts the activity's loading view into its
 * loading state at once. One second later it asks the activity to load the album again, using the
 * id and version held by the failure listener.
 */
package app.ui.listener;

import android.view.View;

import com.cntvall.mvideo.R;
import com.obleza.common.widget.LoadingView;
import com.obleza.main.AlbumLoadFailListener;

public final class AlbumRetryClickListener implements View.OnClickListener {
    /**
     * Source of the activity, album id and version; these are read when the delayed task runs, not
     * at the moment of the tap.
     */
    public final AlbumLoadFailListener parent;

    public AlbumRetryClickListener(AlbumLoadFailListener albumLoadFailListener) {
        this.parent = albumLoadFailListener;
    }

    @Override
    public final void onClick(View view) {
        ((LoadingView) this.parent.activity.getCachedView(R.id.loadingView)).showLoading();
        ((LoadingView) this.parent.activity.getCachedView(R.id.loadingView)).postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Checked again when the delay ends: nothing is reloaded if isFinishingOrDestroyed() is true by
                // then.
                if (AlbumRetryClickListener.this.parent.activity.isFinishingOrDestroyed()) {
                    return;
                }
                AlbumLoadFailListener albumLoadFailListener = AlbumRetryClickListener.this.parent;
                albumLoadFailListener.activity.loadAlbum(albumLoadFailListener.albumId, albumLoadFailListener.version);
            }
        }, 1000L);
    }
}
