/*
 * Click handler that finishes the video download activity on any click, whichever view was
 * clicked; VideoDetailCallback attaches it to backLayout.
 */
package app.ui.listener;

import android.view.View;

import com.obleza.main.VideoDownloadActivity;

public final class VideoDownloadBackClickListener implements View.OnClickListener {
    public final VideoDownloadActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public VideoDownloadBackClickListener(VideoDownloadActivity videoDownloadActivity) {
        this.activity = videoDownloadActivity;
    }
}
