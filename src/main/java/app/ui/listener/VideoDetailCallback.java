/*
 * Completes loading of the video download screen from a VideoDetailModel result. onSuccess sorts
 * play_info when it has more than one entry and stores the model on the activity. It then either
 * loads play info directly or shows a RewardAdDialog, and after that builds the episode list:
 * layout manager, adapter, click listeners, play info display and free-space update. onError hides
 * the loading view and offers a retry or cancel CommonDialog. Both callbacks do nothing once the
 * activity is finishing or destroyed.
 */
package app.ui.listener;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cntvall.mvideo.R;
import com.obleza.adutils.db.AdRoomUtils;
import com.obleza.common.widget.LoadingView;
import com.obleza.db.entity.VideoDetailModel;
import com.obleza.main.VideoDownloadActivity;

import java.util.List;

import app.dialog.CommonDialog;
import app.util2.ContextUtils;
import app.ui.dialog.RewardAdDialog;
import app.net.callback.LoginCallback;

public final class VideoDetailCallback implements LoginCallback {
    public final VideoDownloadActivity activity;

    public VideoDetailCallback(VideoDownloadActivity videoDownloadActivity) {
        this.activity = videoDownloadActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        VideoDetailModel videoDetailModel = (VideoDetailModel) obj;
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            // Lists of zero or one element are left as they are. sortWith reorders the model's own
            // list with EpisodeCountComparator, so the stored model keeps the sorted order.
            List list = videoDetailModel.play_info;
            if (list != null && list.size() > 1) {
                kotlin.collections.CollectionsKt.sortWith(list, new EpisodeCountComparator());
            }
            VideoDownloadActivity videoDownloadActivity = this.activity;
            videoDownloadActivity.videoDetail = videoDetailModel;
            // Without an ad entry for this slot the play info is loaded right away
            if (AdRoomUtils.Companion.getInstance().adDao().loadAd(1100000005L) == null) {
                videoDownloadActivity.loadPlayInfo();
            } else {
                // The dialog is created once and cached in loadingDialog, so its confirm and
                // dismiss listeners are attached only on first creation; later results just show
                // it again.
                if (videoDownloadActivity.loadingDialog == null) {
                    RewardAdDialog rewardAdDialog = new RewardAdDialog(videoDownloadActivity, 0, 2);
                    videoDownloadActivity.loadingDialog = rewardAdDialog;
                    rewardAdDialog.confirmListener = new VideoDownloadClickListener(videoDownloadActivity);
                    rewardAdDialog.setOnDismissListener(new VideoDownloadDismissListener(videoDownloadActivity));
                }
                Dialog dialog = videoDownloadActivity.loadingDialog;
                if (dialog != null) {
                    dialog.show();
                }
            }
            // isNormalCategory decides both the adapter's showIndex flag and the layout: a
            // five-column grid when true, a vertical list otherwise.
            boolean u = this.activity.getPresenter().isNormalCategory();
            this.activity.getAdapter().showIndex = u;
            LinearLayoutManager linearLayoutManager = u ? new GridLayoutManager(this.activity, 5) : new LinearLayoutManager(this.activity);
            RecyclerView recyclerView = (RecyclerView) this.activity.findViewCached(R.id.recyclerEpisode);
            recyclerView.setLayoutManager(linearLayoutManager);
            ((RecyclerView) this.activity.findViewCached(R.id.recyclerEpisode)).setHasFixedSize(true);
            RecyclerView recyclerView2 = (RecyclerView) this.activity.findViewCached(R.id.recyclerEpisode);
            recyclerView2.setAdapter(this.activity.getAdapter());
            ((LoadingView) this.activity.findViewCached(R.id.loadingView)).hideAll();
            VideoDownloadActivity videoDownloadActivity2 = this.activity;
            ((LinearLayout) videoDownloadActivity2.findViewCached(R.id.linear_quality)).setOnClickListener(videoDownloadActivity2);
            ((LinearLayout) videoDownloadActivity2.findViewCached(R.id.linearToDownload)).setOnClickListener(videoDownloadActivity2);
            ((FrameLayout) videoDownloadActivity2.findViewCached(R.id.backLayout)).setOnClickListener(new VideoDownloadBackClickListener(videoDownloadActivity2));
            videoDownloadActivity2.getAdapter().setOnItemClickListener(new VideoDownloadItemClick(videoDownloadActivity2));
            // This display work runs whether or not the ad dialog was shown, so the episode list
            // is set up behind the dialog.
            videoDownloadActivity2.showPlayInfo();
            videoDownloadActivity2.updateFreeSpace(0);
        }
    }

    @Override
    public void onError(Throwable th) {
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            ((LoadingView) this.activity.findViewCached(R.id.loadingView)).hideAll();
            VideoDownloadActivity videoDownloadActivity = this.activity;
            String string = videoDownloadActivity.getString(R.string.dl_dialog_tip);
            String string2 = videoDownloadActivity.getString(R.string.service_faild);
            String string3 = videoDownloadActivity.getString(R.string.dl_dialog_retry);
            // Retry goes to LoadingRetryClickListener and cancel goes to
            // DismissDialogClickListener, both built on this activity.
            LoadingRetryClickListener loadingRetryClickListener = new LoadingRetryClickListener(videoDownloadActivity);
            String string4 = videoDownloadActivity.getString(R.string.dl_dialog_cancel);
            CommonDialog shownDialog = null;
            CommonDialog commonDialog = new CommonDialog(videoDownloadActivity, 0, 2);
            commonDialog.setData(string, string2, string3, loadingRetryClickListener, string4, new DismissDialogClickListener(videoDownloadActivity));
            // The dialog is only shown and kept while its host activity is alive
            Activity hostActivity = ContextUtils.getActivity(videoDownloadActivity);
            if (hostActivity != null && !hostActivity.isFinishing()) {
                commonDialog.show();
                shownDialog = commonDialog;
            }
            // commonDialog is overwritten on every error. It holds the new dialog when it was
            // shown, and null when the host activity is missing or finishing, which drops any
            // earlier reference.
            videoDownloadActivity.commonDialog = shownDialog;
        }
    }
}
