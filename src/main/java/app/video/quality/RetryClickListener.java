/*
 * On a tap, switches the recommend view's loading indicator to its loading state and then runs
 * onRetry, so the indicator is visible before the reload starts.
 */
package app.video.quality;

import android.view.View;

import com.cntvall.mvideo.R;
import com.obleza.common.widget.LoadingView;
import com.obleza.main.widget.VideoRecommendView;

import kotlin.jvm.functions.Function0;

public final class RetryClickListener implements View.OnClickListener {
    public final VideoRecommendView recommendView;
    public final Function0 onRetry;

    @Override
    public final void onClick(View view) {
        ((LoadingView) this.recommendView.findCachedView(R.id.loadingView)).showLoading();
        this.onRetry.invoke();
    }

    /**
     * onRetry is invoked without a null check, so it must be non-null.
     */
    public RetryClickListener(VideoRecommendView videoRecommendView, Function0 onRetry) {
        this.recommendView = videoRecommendView;
        this.onRetry = onRetry;
    }
}
