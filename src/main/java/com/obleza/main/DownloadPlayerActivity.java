/*
 * Plays one downloaded episode of a video full screen and gives the player the names of the
 * video's other completed downloads. onCreate reads videoId and a start index from the intent and
 * loads the completed downloads synchronously from Room. It sorts them with EpisodeComparator,
 * builds the parallel episodeNames list, lowers an index that is too large, picks series mode from
 * the category and calls playEntity. playEntity checks the file path, the file on disk and the
 * download URL before handing the entity to the VideoPlayerView; a failed check shows the shared
 * error toast and finishes the activity. onPause writes the player's current progress back to the
 * row whose URL matches downloadUrl.
 */
package com.obleza.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.cntvall.mvideo.R;
import com.sollano.videoplayer.VideoControllerView;
import com.sollano.videoplayer.VideoPlayerView;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.DownloadEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ad.plan.AdSlot;
import app.ad.plan.AdSlotSeven;
import app.base.BaseActivity;
import app.util2.ToastHolder;
import app.db.dao.DaoMarker;
import app.db.dao.DownloadDao;
import app.ui.listener.DownloadEpisodeClickListener;
import app.ui.listener.DownloadPlayerAdListener;
import app.ui.listener.DownloadPlayerNextListener;
import app.ui.listener.EpisodeComparator;
import app.ui.listener.NoOpVideoCompleteListener;

import kotlin.collections.CollectionsKt;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public final class DownloadPlayerActivity extends BaseActivity {

    public static final int DEFAULT_POSITION = 0;
    /**
     * Index into finishDlList of the entity being played. It starts from the
     * AROUTER_KEY_DOWNLOAD_INDEX extra and is lowered to the last index when too large; playEntity
     * passes it to setEpisodeInfo.
     */
    public int currentPosition;
    /**
     * Set by playEntity before its URL check. savePlayProgress uses it as the lookup key and does
     * nothing while it is null or empty.
     */
    public String downloadUrl;
    /**
     * Completed downloads of the current video in EpisodeComparator order, filled once in
     * onCreate.
     */
    public ArrayList<DownloadEntity> finishDlList = new ArrayList<>();
    /**
     * Null names are kept as empty strings, so this list has the same length and indexes as
     * finishDlList.
     */
    public ArrayList<String> episodeNames = new ArrayList<>();

    /**
     * Reads currentPosition and isSeriesMode for setEpisodeInfo, so both must already describe the
     * entity being played; onCreate sets both before calling.
     */
    public final void playEntity(DownloadEntity entity) {

        // Three checks run in order: a non-empty filePath, then an existing non-empty file, then a
        // non-empty download URL. The first to fail shows the error toast and finishes the
        // activity without starting playback.
        if(TextUtils.isEmpty(entity.getFilePath())){
            try {
                // A single Toast is kept in ToastHolder and reused. It is created with LENGTH_LONG
                // (1) on first use, otherwise given the text again, and then shown. Any exception
                // is only printed, so finish() still runs.
                Toast toast = ToastHolder.toast;
                if (toast == null) {
                    ToastHolder.toast = Toast.makeText(getApplicationContext(), "下载文件出错，无法正常播放！", 1);
                } else {
                    toast.setText("下载文件出错，无法正常播放！");
                }

                toast = (Toast) ToastHolder.toast;
                if (toast != null) {
                    toast.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.finish();
        }else {
            String filePath =  entity.getFilePath();
            File file = new File(filePath);
            if(!file.exists()||file.length()==0){
                try {
                    Toast toast = ToastHolder.toast;
                    if (toast == null) {
                        ToastHolder.toast = Toast.makeText(getApplicationContext(), "下载文件出错，无法正常播放！", 1);
                    } else {
                        toast.setText("下载文件出错，无法正常播放！");
                    }

                    toast = (Toast) ToastHolder.toast;
                    if (toast != null) {
                        toast.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.finish();
                return;
            }

            // Stored before its emptiness check, so downloadUrl is also empty after that failure,
            // and savePlayProgress in onPause skips the database.
            this.downloadUrl = entity.getDownloadUrl();
            if(TextUtils.isEmpty(this.downloadUrl)){
                try {
                    Toast toast = ToastHolder.toast;
                    if (toast == null) {
                        ToastHolder.toast = Toast.makeText(getApplicationContext(), "下载文件出错，无法正常播放！", 1);
                    } else {
                        toast.setText("下载文件出错，无法正常播放！");
                    }

                    toast = (Toast) ToastHolder.toast;
                    if (toast != null) {
                        toast.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.finish();
                return;
            }
            String videoTitle;
            Integer category =  entity.getCategory();
            // Category 1 uses the bare video name. Other categories append the 1-based episode
            // number, so episodeIndex 2 of "Show" gives "Show 3".
            if (category != null && category == 1) {
                videoTitle = entity.getVideoName();
            } else {
                int episodeNum = entity.getEpisodeIndex() + 1;
                videoTitle = entity.getVideoName() + " " + episodeNum;
            }

            ((VideoPlayerView) this.getCachedView(R.id.videoPlayer)).setEpisodeInfo(isSeriesMode, currentPosition, 0, episodeNames);
            ((VideoPlayerView) this.getCachedView(R.id.videoPlayer)).playVideo( entity.getDownloadUrl(), videoTitle, entity.getPlayProgress(), true);
            ((VideoPlayerView) this.getCachedView(R.id.videoPlayer)).showControllerIfNeeded();
        }

    }

    /**
     * Looks the entity up again by downloadUrl and writes the player's current progress with a
     * synchronous DAO update on the calling thread, which is the main thread when called from
     * onPause. If no row has that URL, nothing is written.
     */
    public final void savePlayProgress() {
        if (!TextUtils.isEmpty(this.downloadUrl)) {
            DaoMarker homeDao = RoomDatabaseUtils.Companion.getInstance().getHomeDao();
            String url = this.downloadUrl;
            DownloadDao downloadDao = (DownloadDao) homeDao;
            DownloadEntity entity = downloadDao.getByUrl(url);
            if (entity != null) {
                entity.setPlayProgress(((VideoPlayerView) this.getCachedView(R.id.videoPlayer)).getCurrentProgress());
                downloadDao.update(entity);
            }
        }
    }
    /**
     * Defaults to true; onCreate sets it from the chosen entity's category before playEntity reads
     * it.
     */
    public boolean isSeriesMode = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call comes
        // first.
        this.requestWindowFeature(1);
        this.setContentView(R.layout.activity_download_player);


        // On API 30 and above the insets controller hides the status and navigation bars. If no
        // controller is returned, or on older versions, window flag 1024 is set instead. The
        // system UI flags below are applied on every version.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsControllerCompat insetsController = ViewCompat.getWindowInsetsController((VideoPlayerView)this.getCachedView(R.id.videoPlayer));
            if (insetsController == null) {
                this.getWindow().setFlags(1024, 1024);
            } else {
                insetsController.hide(WindowInsetsCompat.Type.statusBars());
                insetsController.hide(WindowInsetsCompat.Type.navigationBars());
            }
        } else {
            this.getWindow().setFlags(1024, 1024);
        }

        // Hide status and navigation bars in sticky immersive mode
        try {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(4102);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The controller is found through the player's own view cache and may be absent, hence the
        // null check.
        VideoControllerView controllerView = (VideoControllerView)((VideoPlayerView)this.getCachedView(R.id.videoPlayer)).findCachedView(R.id.controller);
        if (controllerView != null) {
            controllerView.setScreenStatus(1);
        }
        ((VideoPlayerView)this.getCachedView(R.id.videoPlayer)).loadAdConfig();
        ((VideoPlayerView)this.getCachedView(R.id.videoPlayer)).setOnVideoCompleteListener(new NoOpVideoCompleteListener());
        ((VideoPlayerView)this.getCachedView(R.id.videoPlayer)).setOnPlayNextListener(new DownloadPlayerNextListener(this));
        ((VideoPlayerView)this.getCachedView(R.id.videoPlayer)).setOnControllerEpisodeClickListener(new DownloadEpisodeClickListener(this));
        Intent intent = this.getIntent();
        // A missing intent or videoId gives 0. That skips the query and takes the toast-and-finish
        // branch at the end.
        int videoId = intent != null ? intent.getIntExtra("videoId", 0) : 0;
        if (videoId > 0) {
            Intent indexIntent = this.getIntent();
            this.currentPosition = indexIntent != null ? indexIntent.getIntExtra("AROUTER_KEY_DOWNLOAD_INDEX", 0) : 0;
            // Queried directly on the main thread during onCreate.
            List<DownloadEntity> completedList = ((DownloadDao)RoomDatabaseUtils.Companion.getInstance().getHomeDao()).getCompletedByVideoId(videoId);
            // With no completed rows there is nothing to play, so the toast is shown and the
            // activity finishes.
            if(((ArrayList) completedList).isEmpty()){
                try {
                    Toast toast = ToastHolder.toast;
                    if (toast == null) {
                        ToastHolder.toast = Toast.makeText(getApplicationContext(), "下载文件出错，无法正常播放！", 1);
                    } else {
                        toast.setText("下载文件出错，无法正常播放！");
                    }

                    toast = (Toast) ToastHolder.toast;
                    if (toast != null) {
                        toast.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.finish();
            }else {
                this.finishDlList.addAll(CollectionsKt.sortedWith(completedList, new EpisodeComparator<>()));

                for(DownloadEntity epiEntity : finishDlList){
                    if(epiEntity.getEpisodeName() != null){
                        this.episodeNames.add(epiEntity.getEpisodeName());
                    } else {
                        this.episodeNames.add("");
                    }
                }

                // Example: with three entries and a requested index of 5, currentPosition becomes
                // 2.
                if(currentPosition>=finishDlList.size()){
                    currentPosition = finishDlList.size() - 1;
                }

                DownloadEntity entity = this.finishDlList.get(currentPosition);
                // Episode mode is off for categories 1 and 3
                boolean seriesMode;
                Integer category = entity.getCategory();
                if (category != null && category == 3) {
                    seriesMode = false;
                } else {
                    category = entity.getCategory();
                    if (category != null && category == 1) {
                        seriesMode = false;
                    } else {
                        seriesMode = true;
                    }
                }
                isSeriesMode = seriesMode;

                playEntity(entity);
            }
        } else {
            try {
                Toast toast = ToastHolder.toast;
                if (toast == null) {
                    ToastHolder.toast = Toast.makeText(getApplicationContext(), "下载文件出错，无法正常播放！", 1);
                } else {
                    toast.setText("下载文件出错，无法正常播放！");
                }

                toast = (Toast) ToastHolder.toast;
                if (toast != null) {
                    toast.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.finish();
        }
        // Runs on every path, including after finish() above, because finish() does not stop
        // onCreate from continuing.
        AdSlotSeven.INSTANCE.loadAd(this, new DownloadPlayerAdListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((VideoPlayerView)this.getCachedView(R.id.videoPlayer)).releasePlayer();
        // AdSlotSeven is a singleton that onCreate asked to load an ad; it is reset here when the
        // activity is destroyed.
        AdSlotSeven.INSTANCE.reset(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Progress is saved first, recording the position the player reports at pause.
        // adSuppressed is then set and the controller info hidden; onResume calls
        // showControllerOrAds on return.
        this.savePlayProgress();
        VideoPlayerView videoPlayer = (VideoPlayerView)this.getCachedView(R.id.videoPlayer);
        videoPlayer.adSuppressed = true;
        videoPlayer.hideControllerInfo();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Hide status and navigation bars in sticky immersive mode
        try {
            // onCreate does not run again when the activity restarts, so the immersive flags are
            // applied again here.
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(4102);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((VideoPlayerView)this.getCachedView(R.id.videoPlayer)).showControllerOrAds();
    }

    /**
     * Calls findViewById once per id and reuses the result from _$_findViewCache. A null result is
     * stored too, but get then returns null, so that id is looked up again on each call.
     */
    public View getCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this._$_findViewCache.put(i, view);
        }

        return view;
    }

    public HashMap _$_findViewCache;

    /**
     * Delegates to getCachedView.
     */
    public View _$_findCachedViewById(int id) { return getCachedView(id); }
}
