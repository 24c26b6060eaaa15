/*
 * Receives the result of loading recommended videos for the video detail screen. On success the
 * model is handed to the recommend view to bind. On failure the view's loading view switches to an
 * error message with a retry button, whose action reloads the recommendations. Both paths do
 * nothing once the activity is finishing or destroyed, so a late reply cannot touch a torn-down
 * screen.
 */
package app.ui.listener;

import com.cntvall.mvideo.R;
import com.obleza.common.widget.LoadingView;
import com.obleza.db.entity.VideoRecommendModel;
import com.obleza.main.VideoDetailActivity;
import com.obleza.main.widget.VideoRecommendView;

import java.util.Objects;

import app.video.quality.RetryClickListener;
import app.net.callback.LoginCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RecommendLoadCallback implements LoginCallback {
    public final VideoDetailActivity activity;

    public RecommendLoadCallback(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    @Override
    public void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "ex");
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            // Cached lookup by id; if the layout has no such view, requireNonNull below throws a
            // NullPointerException.
            VideoRecommendView videoRecommendView = (VideoRecommendView) this.activity.findViewCached(R.id.videoRecommendView);
            // The retry action calls VideoDetailActivity.loadRecommendVideos on the owning activity.
            final class RetryAction extends Lambda<Unit> implements Function0<Unit> {
                @Override
                public Unit invoke() {
                    VideoDetailActivity.loadRecommendVideos(RecommendLoadCallback.this.activity);
                    return Unit.INSTANCE;
                }

                RetryAction() {
                    super(0);
                }
            }

            // A new retry action is built on every failure, each bound to this callback's
            // activity.
            RetryAction retry = new RetryAction();
            Objects.requireNonNull(videoRecommendView);
            Intrinsics.checkNotNullParameter(retry, "retry");
            ((LoadingView) videoRecommendView.findCachedView(R.id.loadingView)).hideAll();
            ((LoadingView) videoRecommendView.findCachedView(R.id.loadingView)).hideAll();
            LoadingView loadingView = (LoadingView) videoRecommendView.findCachedView(R.id.loadingView);
            String string = videoRecommendView.getResources().getString(R.string.error_net);
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.error_net)");
            String string2 = videoRecommendView.getResources().getString(R.string.btn_retry);
            Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(R.string.btn_retry)");
            // Both the error text and the button text come from string resources;
            // RetryClickListener receives both the view and the retry action.
            loadingView.showErrorWithRetry(string, string2, new RetryClickListener(videoRecommendView, retry));
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast happens before the null check, so a result of another type fails with a
        // ClassCastException.
        VideoRecommendModel videoRecommendModel = (VideoRecommendModel) obj;
        Intrinsics.checkNotNullParameter(videoRecommendModel, "t");
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            ((VideoRecommendView) this.activity.findViewCached(R.id.videoRecommendView)).bindRecommend(videoRecommendModel);
        }
    }
}
