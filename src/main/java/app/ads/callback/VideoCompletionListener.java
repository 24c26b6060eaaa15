/*
 * Adapts a media view's playback events to an AdCallback. Only completion is handled; every other
 * MediaViewListener hook is empty.
 */
package app.ads.callback;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;

public class VideoCompletionListener implements MediaViewListener {
    public AdCallback callback;

    public VideoCompletionListener(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onVolumeChange(MediaView mediaView, float v) {

    }

    @Override
    public void onPause(MediaView mediaView) {

    }

    @Override
    public void onPlay(MediaView mediaView) {

    }

    @Override
    public void onComplete(MediaView mediaView) {
        // The view is destroyed before the callback runs, so the callback must not reuse this
        // MediaView.
        mediaView.destroy();
        // callback is a public field and may be null; completion then only destroys the view.
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onEnterFullscreen(MediaView mediaView) {

    }

    @Override
    public void onExitFullscreen(MediaView mediaView) {

    }

    @Override
    public void onFullscreenBackground(MediaView mediaView) {

    }

    @Override
    public void onFullscreenForeground(MediaView mediaView) {

    }
}
