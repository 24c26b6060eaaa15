/*
 * Starts loading play information on the video download screen. onClick only hands the view to
 * CommonUtils.dispatchNoDoubleClick, and loadPlayInfo is called from onNoDoubleClick, reached
 * through that call.
 */
package app.ui.listener;

import android.view.View;

import com.obleza.main.VideoDownloadActivity;

import app.base.OnNoDoubleClickListener;
import app.util.CommonUtils;

public final class VideoDownloadClickListener implements OnNoDoubleClickListener {
    
    public VideoDownloadClickListener(VideoDownloadActivity videoDownloadActivity) {
        activity = videoDownloadActivity;
    }
    @Override
    public void onClick(View view) {
        CommonUtils.dispatchNoDoubleClick(this, view);
    }
    @Override
    public void onNoDoubleClick(View view) {
        VideoDownloadActivity videoDownloadActivity = activity;
        int i = VideoDownloadActivity.DEFAULT_INDEX;
        videoDownloadActivity.loadPlayInfo();
    }
    public final VideoDownloadActivity activity;
}
