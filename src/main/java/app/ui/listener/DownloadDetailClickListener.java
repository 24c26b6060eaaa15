/*
 * Click handler that forwards every click on its view to the static toggleEditMode of the download
 * detail activity it was built with.
 */
package app.ui.listener;

import android.view.View;

import com.obleza.main.DownloadDetailActivity;

public final class DownloadDetailClickListener implements View.OnClickListener {
    public final DownloadDetailActivity activity;

    @Override
    public final void onClick(View view) {
        DownloadDetailActivity.toggleEditMode(this.activity);
    }

    public DownloadDetailClickListener(DownloadDetailActivity downloadDetailActivity) {
        this.activity = downloadDetailActivity;
    }
}
