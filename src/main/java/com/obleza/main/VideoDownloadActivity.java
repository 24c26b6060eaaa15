/*
 * Screen that lists the episodes of one video, lets the user queue episode downloads, and shows
 * how many are queued and how much storage is left. onCreate reads the video id and starts a
 * detail fetch through the lazily built presenter. showPlayInfo fills the adapter from the current
 * play info, and refreshDownloadState then overlays each episode's stored download state from the
 * Room table. addDownloadTask inserts a DownloadEntity and hands it to one of two download
 * engines, chosen by whether the default save path is in use. onDownloadEvent keeps row states in
 * step with EventBus updates, and freeSpace and selectedCount are running totals rendered into
 * highlighted labels.
 */
package com.obleza.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.cntvall.mvideo.R;
import com.orhanobut.logger.Logger;
import com.obleza.common.widget.LoadingView;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.DownloadEntity;
import com.obleza.db.entity.EpisodesResponse;
import com.obleza.db.entity.PlayInfoResponse;
import com.obleza.db.entity.VideoDetailModel;
import com.obleza.main.adapter.DownloadAdapter;
import com.obleza.main.model.VideoPlayBean;
import com.obleza.main.present.VideoDetailPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.CommonUtils;
import app.base.BaseActivity;
import app.base.OnNoDoubleClickListener;
import app.dialog.CommonDialog;
import app.dialog.LoadingDialog;
import app.util2.ContextUtils;
import app.util2.FileUtils;
import app.util2.ToastHolder;
import app.db.dao.DownloadDao;
import app.ui.listener.DismissAndFinishListener;
import app.ui.listener.RomSizeConsumer;
import app.ui.listener.StorageSpaceObservable;
import app.ui.listener.VideoDetailCallback;
import app.ui.listener.VideoQualitySelectListener;
import app.ui.dialog.RewardAdDialog;
import app.data.loader.EmptyAction;
import app.video.quality.VideoQualityDialog;
import app.download.model.DownloadList;
import app.download.prefs.DownloadPrefs;
import app.download.DownloadQueue;
import app.download.DownloadTaskManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class VideoDownloadActivity extends BaseActivity implements OnNoDoubleClickListener {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Resolved on the first getPresenter call, and the factory reads videoId at that moment, so
     * videoId must be assigned before the presenter is first used.
     */
    public final Lazy presenter$delegate;
    public final Lazy adapter$delegate;
    /**
     * Disposed as a group in onDestroy.
     */
    public CompositeDisposable disposables;
    /**
     * Created lazily by findViewCached and maps view ids to looked-up views.
     */
    public HashMap viewCache;
    public long videoId;
    public VideoDetailModel videoDetail;
    public VideoQualityDialog qualityDialog;
    /**
     * Estimated bytes still free for new downloads. A value of 0 also means the estimate has not
     * been computed yet, which makes updateFreeSpace reload it from disk.
     */
    public long freeSpace;
    /**
     * Count of stored download rows for the current source. refreshDownloadState resets it from
     * the database, and addDownloadTask raises it by one per accepted task.
     */
    public int selectedCount;
    /**
     * Dismissed by LoadCallback with index 1, which also sets loaded.
     */
    public RewardAdDialog loadingDialog;
    public boolean loaded;
    /**
     * Storage-space subscription. onResume replaces it each time, and onDestroy disposes it.
     */
    public Disposable subscription;

    public VideoDownloadActivity() {
        this.presenter$delegate = LazyKt.lazy(new Function0<VideoDetailPresenter>() {
            @Override
            public VideoDetailPresenter invoke() {
                // Captures videoId at first access; before onCreate assigns it, the value is still
                // 0.
                VideoDetailPresenter p1 = new VideoDetailPresenter(VideoDownloadActivity.this.videoId);
                return p1;
            }
        });
        this.adapter$delegate = LazyKt.lazy(AdapterFactory.Download.INSTANCE);
        this.disposables = new CompositeDisposable();
    }

    public final VideoDetailPresenter getPresenter() {
        return (VideoDetailPresenter) this.presenter$delegate.getValue();
    }

    public final DownloadAdapter getAdapter() {
        return (DownloadAdapter) this.adapter$delegate.getValue();
    }

    /**
     * True only when a save path is configured and that path exists on disk; updateFreeSpace does
     * nothing otherwise.
     */
    public final boolean hasDownloadDir() {
        if (TextUtils.isEmpty(DownloadPrefs.companion.getInstance().getSavedPath())) {
            return false;
        } else {
            return (new File(DownloadPrefs.companion.getInstance().getSavedPath())).exists();
        }
    }

    /**
     * Colors the characters from start (inclusive) to end (exclusive). When start is greater than
     * end, the text is returned unstyled. A negative start or an end past the text length makes
     * setSpan throw IndexOutOfBoundsException.
     */
    public final SpannableString highlightText(String originalText, int start, int end) {
        SpannableString spannableString = new SpannableString(originalText);
        if (start > end) {
            return spannableString;
        } else {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6D2F")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }

    /**
     * Makes sure the progress dialog is visible, then asks the presenter to run the reward ad. It
     * passes LoadCallback 0 and 1 as the two completion actions and EmptyAction as the third.
     */
    public final void loadPlayInfo() {
        if (this.progressDialog == null) {
            this.progressDialog = new LoadingDialog(this, 0, 2);
            this.progressDialog.show();
        }

        // Covers a dialog kept from an earlier call but since hidden: it is shown again.
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
        this.getPresenter().showRewardAd(this, 1100000005L, 1100000006L, new LoadCallback(0, this), new LoadCallback(1, this), EmptyAction.instance);
    }

    /**
     * Adds one episode download. A blank title falls back to the episode index, so index 4 gives
     * "4", and a title longer than 200 characters keeps its first 200. If the URL is already
     * stored, the method only logs. Otherwise the task is refused when the estimate would use up
     * freeSpace or when the index is outside the adapter data.
     */
    public final void addDownloadTask(String url, String title, int index) {
        if (TextUtils.isEmpty(title)) {
            title = String.valueOf(index);
        }
        if (title.length() > 200) {
            title = title.substring(0, 200);
        }

        DownloadDao dao =
                (DownloadDao) RoomDatabaseUtils.Companion.getInstance().getHomeDao();
        DownloadEntity downloadEntity = dao.getByUrl(url);
        if (downloadEntity != null) {
            Logger.d("任务已经添加,downloadName=" + downloadEntity.getEpisodeName());
        } else {
            // Estimated size of the episode: 270 MB plus a random part of up to 100 MB
            long totalSize = (long) (Math.random() * 100 * 1024 * 1024L + 270L * 1024 * 1024L);
            // Example: freeSpace of 300 MB and an estimate of 320 MB gives -20 MB, so the toast is
            // shown and nothing is inserted. While freeSpace is still 0, every estimate lands
            // here.
            if (this.freeSpace - totalSize <= 0L) {
                String message = this.getString(R.string.dl_left_no_store);
                // Reuses one shared Toast, so repeated messages replace its text instead of
                // stacking. Any exception from the toast is printed and swallowed.
                try {
                    Toast toast = ToastHolder.toast;
                    if (toast == null) {
                        ToastHolder.toast = Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_LONG);
                    } else {
                        toast.setText(message);
                    }
                    Toast shownToast = ToastHolder.toast;
                    if (shownToast != null) {
                        shownToast.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (index >= this.getAdapter().getData().size()) {
                String message = this.getString(R.string.alert_video_canont_dl);
                try {
                    Toast toast = ToastHolder.toast;
                    if (toast == null) {
                        ToastHolder.toast = Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_LONG);
                    } else {
                        toast.setText(message);
                    }
                    Toast shownToast = ToastHolder.toast;
                    if (shownToast != null) {
                        shownToast.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                VideoPlayBean bean = this.getAdapter().getData().get(index);
                // Gives the row state 0 and redraws only that position, before the database
                // insert.
                bean.setState(0);
                this.getAdapter().notifyItemChanged(index);
                // Subtracts this task's estimate, so later calls in the same session see less
                // room.
                this.updateFreeSpace(totalSize);
                ++this.selectedCount;
                this.updateSelectCount();
                String savedPath = DownloadPrefs.companion.getInstance().getSavedPath();
                DownloadEntity downloadEntity2 = new DownloadEntity();
                downloadEntity2.setFilePath(savedPath);
                downloadEntity2.setDownloadUrl(url);
                Logger.e("downloadUrl -> " + url);
                downloadEntity2.setEpisodeName(title);
                VideoDetailModel detail = this.videoDetail;
                downloadEntity2.setVideoName(detail != null ? detail.name : null);
                downloadEntity2.setContentLength(totalSize);
                downloadEntity2.setEpisodeIndex(index);
                detail = this.videoDetail;
                downloadEntity2.setCategory(detail != null ? detail.category : 0);
                // Narrowed to int to fit the entity; refreshDownloadState narrows videoId the same
                // way when it queries.
                downloadEntity2.setVideoId((int) this.videoId);
                PlayInfoResponse playInfo = getPresenter().getCurrentPlayInfo();
                // Stores the play info id as text. refreshDownloadState and onDownloadEvent match
                // rows by that same text and videoId, so all three must build it the same way.
                downloadEntity2.setSourceWebUrl(String.valueOf(playInfo != null ? playInfo.id : 0));
                detail = this.videoDetail;
                downloadEntity2.setImage(detail != null ? detail.pic : null);
                detail = this.videoDetail;
                downloadEntity2.setAlbumImage(detail != null ? detail.pic : null);
                // The default path uses DownloadQueue and any other path uses DownloadTaskManager;
                // onPause and onResume make the same choice.
                if (DownloadPrefs.companion.getInstance().isDefaultPath()) {
                    DownloadQueue queue = DownloadQueue.Companion.getInstance();
                    // Holding the queue's lock keeps the insert, the size check and the put
                    // together against other code that locks the same queue. When three or more
                    // tasks are already in the map, the entity is only inserted.
                    synchronized (queue) {
                        ((DownloadDao) RoomDatabaseUtils.Companion.getInstance().getHomeDao()).insert(downloadEntity2);
                        // Start the task right away while fewer than three tasks are queued
                        if (queue.getDownloadingMap().size() < 3) {
                            Map tasks = queue.getDownloadingMap();
                            tasks.put(downloadEntity2.getDownloadUrl(), downloadEntity2);
                            queue.startDownloadTask("insetTask", downloadEntity2);
                            queue.startProgressTimer();
                        }
                    }
                } else {
                    DownloadTaskManager manager = DownloadTaskManager.Companion.getInstance();
                    // Same locking and three-task rule as the default-path branch, applied to the
                    // manager's active tasks.
                    synchronized (manager) {
                        ((DownloadDao) RoomDatabaseUtils.Companion.getInstance().getHomeDao()).insert(downloadEntity2);
                        // Start the task right away while fewer than three tasks are queued
                        if (manager.getActiveTasks().size() < 3) {
                            Map tasks = manager.getActiveTasks();
                            tasks.put(downloadEntity2.getDownloadUrl(), downloadEntity2);
                            manager.startDownloadTask("insetTask", downloadEntity2);
                            manager.startPolling();
                        }
                    }
                }
            }
        }
    }

    /**
     * Renders selectedCount into the tv_cache_file pattern and colors from character 6 to the end.
     * The formatted text therefore needs at least 6 characters; for example, a 12-character result
     * colors characters 6 to 11.
     */
    public final void updateSelectCount() {
        int currentCount = this.selectedCount;
        String first = this.getString(R.string.tv_cache_file);
        String text = String.format(first, Arrays.copyOf(new Object[]{currentCount}, 1));
        TextView view = (TextView) this.findViewCached(R.id.tvSelectCount);
        view.setText(highlightText(text, 6, text.length()));
    }

    /**
     * Subtracts totalSize from freeSpace and shows the result. On first use, when freeSpace is 0,
     * it starts from the available storage minus the summed contentLength of the stored rows.
     * Example: 2 GB available, 500 MB stored and a 300 MB task leave 1.2 GB. A result below 0 is
     * clamped to 0, which makes the next call reload from disk.
     */
    public final void updateFreeSpace(long totalSize) {
        if (hasDownloadDir()) {
            if (this.freeSpace == 0L) {
                freeSpace = FileUtils.availableStorage(new File(DownloadPrefs.companion.getInstance().getSavedPath()));
                DownloadDao downloadDao = (DownloadDao) RoomDatabaseUtils.Companion.getInstance().getHomeDao();
                Long sum = downloadDao.getTotalContentLength();
                // A null sum from the DAO is treated as 0.
                long totalContentLength = sum != null ? sum : 0L;
                Logger.e("未完成的下载所占空间 -> " + totalContentLength);
                freeSpace -= totalContentLength;
            }

            freeSpace -= totalSize;
            if (this.freeSpace < 0L) {
                freeSpace = 0L;
            }

            String first = this.getString(R.string.tv_download_store_space);
            String text = String.format(first, Arrays.copyOf(new Object[]{CommonUtils.formatFileSize(freeSpace)}, 1));
            TextView romSizeView = (TextView) this.findViewCached(R.id.tvRomSize);
            // Colors the last six characters; a text shorter than six would give a negative start
            // and make setSpan throw.
            romSizeView.setText(highlightText(text, text.length() - 6, text.length()));
        }
    }

    /**
     * Rebuilds the episode list from the presenter's current play info; with no play info, nothing
     * changes. Every bean shares the play info id and is flagged as m3u8.
     */
    public final void showPlayInfo() {
        PlayInfoResponse currentPlayInfo = this.getPresenter().getCurrentPlayInfo();
        ArrayList<VideoPlayBean> list = new ArrayList<>();
        if (currentPlayInfo != null) {
            List<EpisodesResponse> episodes = currentPlayInfo.episodes;
            if (episodes != null) {
                for (EpisodesResponse item : episodes) {
                    VideoPlayBean bean = new VideoPlayBean();
                    bean.setUrl(item.url);
                    bean.setId(currentPlayInfo.id);
                    bean.setM3u8(true);
                    bean.setTitle(item.title);
                    VideoDetailModel detail = this.videoDetail;
                    bean.setImageUrl(detail != null ? detail.pic : null);
                    list.add(bean);
                }
            }
            // The data must be replaced before refreshDownloadState runs, because that method
            // walks the adapter data by position.
            this.getAdapter().setNewInstance(list);
            TextView qualityView = (TextView) this.findViewCached(R.id.tvVideoQuality);
            qualityView.setText(this.getString(R.string.quality_3));
            this.findViewCached(R.id.divider).setVisibility(View.VISIBLE);
            ((LinearLayout) this.findViewCached(R.id.linear_quality)).setVisibility(View.VISIBLE);
            ((TextView) this.findViewCached(R.id.tvVideoQuality)).setVisibility(View.VISIBLE);
            ((TextView) this.findViewCached(R.id.tvVideoQualityTitle)).setVisibility(View.VISIBLE);
            TextView view = (TextView) this.findViewCached(R.id.tvVideoQualityTitle);
            String string = getString(R.string.tv_current_quality);
            // Shows playIndex counting from one: index 0 reads as 1.
            String format = String.format(string, Arrays.copyOf(new Object[]{getPresenter().playIndex + 1}, 1));
            view.setText(format);
            this.refreshDownloadState();
        }
    }

    /**
     * Reads every stored row for the current source and video with a hand-built Room query and
     * resets selectedCount to the row count. It then sets each episode's state by episodeIndex,
     * and episodes with no row keep -1.
     */
    public final void refreshDownloadState() {
        PlayInfoResponse playInfo = getPresenter().getCurrentPlayInfo();

        String url = playInfo != null ? String.valueOf(playInfo.id) : "";
        DownloadDao dao = (DownloadDao) RoomDatabaseUtils.Companion.getInstance().getHomeDao();
        int videoId = (int) this.videoId;
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM downloadBean WHERE sourceWebUrl = ? AND videoId = ?", 2);
        statement.bindString(1, url);
        statement.bindLong(2, videoId);
        // Room rejects this blocking query while a suspending transaction is open on the thread.
        dao.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(dao.db, statement, false, null);
        List<DownloadEntity> downloadEntities;
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing. The
        // finally block still closes the cursor and returns the statement to Room's pool.
        try {
            int downloadUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadUrl");
            int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            int percentDownloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "percentDownloaded");
            int bytesDownloadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bytesDownloaded");
            int episodeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeName");
            int videoNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoName");
            int contentLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentLength");
            int sourceWebUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceWebUrl");
            int videoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
            int albumImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumImage");
            int episodeIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeIndex");
            int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int playProgressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
            int downloadHeightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadHeight");
            int dlVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dlVersion");
            int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
            downloadEntities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                DownloadEntity entity = new DownloadEntity();
                entity.setDownloadUrl(cursor.getString(downloadUrlIndex));
                entity.setState(cursor.getInt(stateIndex));
                entity.setPercentDownloaded(cursor.getFloat(percentDownloadedIndex));
                entity.setBytesDownloaded(cursor.getLong(bytesDownloadedIndex));
                entity.setEpisodeName(cursor.getString(episodeNameIndex));
                entity.setVideoName(cursor.getString(videoNameIndex));
                entity.setContentLength(cursor.getLong(contentLengthIndex));
                entity.setSourceWebUrl(cursor.getString(sourceWebUrlIndex));
                entity.setVideoId(cursor.getInt(videoIdIndex));
                entity.setAlbumImage(cursor.getString(albumImageIndex));
                entity.setEpisodeIndex(cursor.getInt(episodeIndexIndex));
                // category is the only column read with a null check, so it keeps null instead of
                // a cursor default.
                entity.setCategory(cursor.isNull(categoryIndex) ? null : Integer.valueOf(cursor.getInt(categoryIndex)));
                entity.setImage(cursor.getString(imageIndex));
                entity.setPlayProgress(cursor.getLong(playProgressIndex));
                entity.setDownloadHeight(cursor.getInt(downloadHeightIndex));
                entity.setDlVersion(cursor.getInt(dlVersionIndex));
                entity.setFilePath(cursor.getString(filePathIndex));
                downloadEntities.add(entity);
            }
        } finally {
            cursor.close();
            statement.release();
        }
        this.selectedCount = downloadEntities.size();
        this.updateSelectCount();

        for (VideoPlayBean bean : getAdapter().getData()) {
            // -1 is the state for an episode with no stored row.
            bean.setState(-1);
        }

        if (downloadEntities.isEmpty()) {
            getAdapter().notifyDataSetChanged();
        } else {
            int index = 0;
            for (VideoPlayBean bean : getAdapter().getData()) {
                final int i = index;
                ArrayList<DownloadEntity> results =
                        new ArrayList<>();
                // Rows are matched to beans by list position. When several rows share an
                // episodeIndex, the last one read sets the state.
                for (DownloadEntity obj : downloadEntities) {
                    if (obj.getEpisodeIndex() == i) {
                        results.add(obj);
                    }
                }
                for (DownloadEntity entity : results) {
                    bean.setState(entity.getState());
                }
                index++;
            }
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        CommonUtils.dispatchNoDoubleClick(this, v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_download);
        // A missing extra reads as 0 and takes the error branch.
        this.videoId = this.getIntent().getLongExtra("videoId", 0L);
        if (this.videoId <= 0L) {
            CommonDialog dialog = new CommonDialog(this, 0, 2);
            dialog.setData(this.getString(R.string.dl_dialog_tip), this.getString(R.string.dl_dialog_videoId_null), this.getString(R.string.dl_dialog_back), new DismissAndFinishListener(this), null, null);
            // The dialog is shown only if ContextUtils resolves an activity that is not finishing;
            // otherwise commonDialog is set to null.
            Activity activity = ContextUtils.getActivity(this);
            if (activity != null && !activity.isFinishing()) {
                dialog.show();
            } else {
                dialog = null;
            }
            this.commonDialog = dialog;

        } else {
            // videoId is already set at this point, so the lazy presenter is built with it. The
            // presenter is also added as a lifecycle observer.
            this.getPresenter().setVideoId(this.videoId);
            this.getLifecycle().addObserver(this.getPresenter());
            // EventBus throws if the same subscriber registers twice, so registration is guarded.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            ((LoadingView) this.findViewCached(R.id.loadingView)).showLoading();
            this.getPresenter().fetchVideoDetail(new VideoDetailCallback(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes both the shared container and the separate storage subscription.
        this.disposables.dispose();
        Disposable disposable = this.subscription;
        if (disposable != null) {
            disposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onDownloadEvent(DownloadList event) {
        Iterable oriCollection = event.entities;
        ArrayList<DownloadEntity> matched = new ArrayList<>();
        for (Object element : oriCollection) {
            DownloadEntity downloadEntity = (DownloadEntity) element;
            boolean isCurrent = false;
            if (downloadEntity.getVideoId() == this.videoId) {
                String sourceWebUrl = downloadEntity.getSourceWebUrl();
                PlayInfoResponse playInfo = getPresenter().getCurrentPlayInfo();
                int originId = playInfo != null ? playInfo.id : 0;
                if (Intrinsics.areEqual(sourceWebUrl, String.valueOf(originId))) {
                    isCurrent = true;
                }
            }
            if (isCurrent) {
                matched.add(downloadEntity);
            }
        }
        if (matched.isEmpty()) {
            return;
        }

        int index = 0;
        for (VideoPlayBean bean : getAdapter().getData()) {
            final int i = index;
            for (DownloadEntity entity : matched) {
                if (entity.getEpisodeIndex() == i &&
                        (entity.getState() != bean.getState())) {
                    bean.setState(entity.getState());
                    getAdapter().notifyItemChanged(i);
                }
            }
            index++;
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        // The quality dialog is built on the first click and reused afterwards. Its list comes
        // from videoDetail.play_info at that moment, with one entry per play info carrying height
        // 720 and that play info's id.
        if (Intrinsics.areEqual(v, (LinearLayout) this.findViewCached(R.id.linear_quality))) {
            VideoQualityDialog qualityDialog = this.qualityDialog;
            if (qualityDialog == null) {
                ArrayList<VideoPlayBean.VideoUrlInfo> videoUrls = new ArrayList<>();
                VideoDetailModel videoDetail = this.videoDetail;
                if (videoDetail != null) {
                    List<PlayInfoResponse> playInfo = videoDetail.play_info;
                    if (playInfo != null) {
                        for (PlayInfoResponse item : playInfo) {
                            VideoPlayBean.VideoUrlInfo info = new VideoPlayBean.VideoUrlInfo();
                            info.setHeight(720);
                            info.setId(item.id);
                            videoUrls.add(info);
                        }
                    }
                }

                qualityDialog = new VideoQualityDialog(this, 0, 2);
                this.qualityDialog = qualityDialog;
                VideoQualitySelectListener qualityListener = new VideoQualitySelectListener(this, videoUrls);

                qualityDialog.videoUrls = videoUrls;
                qualityDialog.qualityListener = qualityListener;
            }

            if (qualityDialog != null) {
                qualityDialog.show();
            }

        } else if (Intrinsics.areEqual(v, (LinearLayout) this.findViewCached(R.id.linearToDownload))) {
            Intent intent = new Intent(this, DownloadDetailActivity.class);
            this.startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same path-based engine choice as addDownloadTask.
        if (DownloadPrefs.companion.getInstance().isDefaultPath()) {
            DownloadQueue.Companion.getInstance().checkActiveDownloads();
        } else {
            DownloadTaskManager.Companion.getInstance().refreshPollingState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads row states so that downloads which changed while the screen was away are shown.
        this.refreshDownloadState();
        // Disposes any earlier storage subscription so only one runs at a time.
        Disposable subscription = this.subscription;
        if (subscription != null) {
            subscription.dispose();
            this.subscription = null;
        }

        // The storage work runs on the io scheduler, and its consumer runs on the main thread.
        this.subscription = Observable.create(new StorageSpaceObservable<>(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RomSizeConsumer(this));

        if (DownloadPrefs.companion.getInstance().isDefaultPath()) {
            DownloadQueue queue = DownloadQueue.Companion.getInstance();
            // Restarts progress updates only when the enabled or polling flag is off, so repeated
            // resumes do not start them twice.
            if (!queue.getEnabled()) {
                queue.setEnabled(true);
                queue.startProgressTimer();
            }
        } else {
            DownloadTaskManager manager = DownloadTaskManager.Companion.getInstance();
            if (!manager.polling) {
                manager.polling = true;
                manager.startPolling();
            }
        }

    }

    /**
     * Memoizes findViewById by id. A null result is stored too, but get then returns null, so the
     * lookup repeats on the next call.
     */
    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

}
