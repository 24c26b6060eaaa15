/*
 * Receives the result of loading a video's details and fills in the detail screen. On success it
 * stores the model on the activity, sorts and shows the source list, and sets the title and
 * episode-count text. It then updates the episode list, reveals the scroll area, starts playback
 * and the recommendation load, and sends an analytics event with the video name. On failure one of
 * two error dialogs is shown. Both paths skip all work once the activity is finishing or
 * destroyed.
 */
package app.ui.listener;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.cntvall.mvideo.R;
import com.umeng.analytics.MobclickAgent;
import com.obleza.db.entity.EpisodesResponse;
import com.obleza.db.entity.PlayInfoResponse;
import com.obleza.db.entity.VideoDetailModel;
import com.obleza.main.VideoDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.analytics.AnalyticsContextHolder;
import app.net.callback.LoginCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class VideoDetailLoadCallback implements LoginCallback {
    public final VideoDetailActivity activity;

    public VideoDetailLoadCallback(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    @Override
    public void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "ex");
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            // Only an error whose localized message is exactly "1001" gets dialog 6; every other
            // error, including one with a null message, gets dialog 1.
            if (Intrinsics.areEqual(th.getLocalizedMessage(), "1001")) {
                this.activity.showErrorDialog(6);
            } else {
                this.activity.showErrorDialog(1);
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        String episodeText;
        VideoDetailModel videoDetailModel = (VideoDetailModel) obj;
        Intrinsics.checkNotNullParameter(videoDetailModel, "t");
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            // The model must be stored first, since the later steps in this method read it back
            // through videoDetail.
            this.activity.videoDetail = videoDetailModel;
            this.activity.showInterstitialAd();
            VideoDetailActivity videoDetailActivity = this.activity;
            videoDetailActivity.updateFavoriteButton();
            VideoDetailModel currentDetail = videoDetailActivity.videoDetail;
            ArrayList arrayList = currentDetail != null ? currentDetail.play_info : null;
            if (!(arrayList == null || arrayList.isEmpty())) {
                if (arrayList.size() > 1) {
                    // The sort works in place on the model's own list, most episodes first, so the
                    // same list object reaches the source adapter and later reads of play_info see
                    // the sorted order.
                    CollectionsKt.sortWith(arrayList, new EpisodeCountComparator<>());
                }
                videoDetailActivity.getSourceAdapter().setList(arrayList);
            }
            TextView textView = (TextView) videoDetailActivity.findViewCached(R.id.tvInfoTitle);
            Intrinsics.checkNotNullExpressionValue(textView, "tvInfoTitle");
            VideoDetailModel videoDetailModel2 = videoDetailActivity.videoDetail;
            textView.setText(videoDetailModel2 != null ? videoDetailModel2.name : null);
            VideoDetailModel videoDetailModel3 = videoDetailActivity.videoDetail;
            int i = videoDetailModel3 != null ? videoDetailModel3.eps : 0;
            ArrayList<PlayInfoResponse> arrayList2 = videoDetailModel3 != null ? videoDetailModel3.play_info : null;
            // Because of the sort above, the first source is the one with the most episodes, so
            // episodesCount is the largest count among the sources.
            PlayInfoResponse h = arrayList2 != null ? CollectionsKt.firstOrNull(arrayList2) : null;
            ArrayList<EpisodesResponse> episodes;
            int episodesCount = (h == null || (episodes = h.episodes) == null) ? 0 : episodes.size();
            VideoDetailModel videoDetailModel4 = videoDetailActivity.videoDetail;
            // Unit word: "期" (issue) when category is 3, otherwise "集" (episode); a missing model
            // also gets "集".
            String str = (videoDetailModel4 == null || videoDetailModel4.category != 3) ? "集" : "期";
            TextView textView2 = (TextView) videoDetailActivity.findViewCached(R.id.tvEpisodeCount);
            Intrinsics.checkNotNullExpressionValue(textView2, "tvEpisodeCount");
            // When the declared total eps exceeds the episodes available, both numbers are shown:
            // 12 available of 40 gives "已更新12集 / 共40集". Otherwise only the available count is
            // shown, for example "共12集", even if eps is smaller.
            if (i > episodesCount) {
                StringBuilder sb = new StringBuilder();
                sb.append("已更新%d");
                sb.append(str);
                sb.append(" / 共%d");
                sb.append(str);
                String sb2 = sb.toString();
                Object[] objArr = {Integer.valueOf(episodesCount), Integer.valueOf(i)};
                episodeText = String.format(sb2, Arrays.copyOf(objArr, objArr.length));
                Intrinsics.checkNotNullExpressionValue(episodeText, "java.lang.String.format(format, *args)");
            } else {
                episodeText = String.format("共%d" + str, Arrays.copyOf(new Object[]{Integer.valueOf(episodesCount)}, 1));
                Intrinsics.checkNotNullExpressionValue(episodeText, "java.lang.String.format(format, *args)");
            }
            textView2.setText(episodeText);
            videoDetailActivity.updateEpisodeList();
            NestedScrollView nestedScrollView = (NestedScrollView) this.activity.findViewCached(R.id.scrollVideo);
            Intrinsics.checkNotNullExpressionValue(nestedScrollView, "scrollVideo");
            nestedScrollView.setVisibility(0);
            // Loading is dismissed only after the content is filled in and the scroll area made
            // visible.
            this.activity.dismissLoading();
            this.activity.playAfterAd(false);
            VideoDetailActivity.loadRecommendVideos(this.activity);
            VideoDetailModel videoDetailModel5 = this.activity.videoDetail;
            String videoName;
            if (videoDetailModel5 == null || (videoName = videoDetailModel5.name) == null) {
                // A missing name is sent as the literal text "null" rather than skipped.
                videoName = "null";
            }
            Intrinsics.checkNotNullParameter(videoName, "name");
            Intrinsics.checkNotNullParameter("event_video_detail", "event");
            Intrinsics.checkNotNullParameter("video_name", "key");
            Intrinsics.checkNotNullParameter(videoName, "value");
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("video_name", videoName);
            Context analysisContext = AnalyticsContextHolder.context;
            // If the analytics context was never set, this throws, and the event is neither sent
            // nor logged; the screen updates above have already happened.
            if (analysisContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("analysisContext");
                throw null;
            }
            MobclickAgent.onEventObject(analysisContext, "event_video_detail", hashMap);
            Log.d("analysis", "event_video_detail -> " + hashMap);
        }
    }
}
