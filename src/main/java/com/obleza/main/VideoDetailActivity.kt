/*
 * Shows one video's detail screen. It reads videoId from the intent, asks VideoDetailPresenter for
 * the details, fills a horizontal source list and a four-column episode grid, and plays episodes
 * in VideoPlayerView. The presenter holds the playback position in playIndex, currentEpisode,
 * progress and loadTime. triedSources and manualSwitch decide what happens on failure: a source
 * that fails on its own leads switchSource to the next untried index, while a failed user-picked
 * source shows an error. Playback runs from playSelectedSource to updateEpisodeList, then to
 * playEpisode or the unlock panel, and then to startPlayback.
 */
package com.obleza.main

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cntvall.mvideo.R
import com.google.android.exoplayer2.ExoPlaybackException
import com.sollano.videoplayer.VideoControllerView
import com.sollano.videoplayer.VideoPlayerView
import com.sollano.videoplayer.player.ExoPlayerView
import com.orhanobut.logger.Logger
import com.umeng.analytics.MobclickAgent
import com.obleza.common.base.BaseApplication
import com.obleza.common.widget.LoadingView
import com.obleza.db.RoomDatabaseUtils
import com.obleza.db.entity.EpisodesResponse
import com.obleza.db.entity.PlayInfoResponse
import com.obleza.db.entity.VideoDetailModel
import com.obleza.main.adapter.EpisodeListAdapter
import com.obleza.main.adapter.SourceListAdapter
import com.obleza.main.present.VideoDetailPresenter
import com.obleza.main.widget.VideoDesView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import java.util.ArrayList
import java.util.HashMap

import app.base.BaseActivity
import app.base.OnNoDoubleClickListener
import app.ui.listener.FavoriteChangeHandler
import app.ui.listener.RecommendLoadCallback
import app.ui.listener.VideoDetailLoadCallback
import app.data.loader.VideoRecommendLoadCallback
import app.data.loader.FavoriteToggleCallback
import app.data.loader.BooleanUnboxCallback
import app.data.loader.FalseOnErrorCallback
import app.data.loader.SaveWatchHistory
import app.util.CommonUtils
import app.util2.SafeObservableOnSubscribe
import app.util2.LambdaConsumer
import app.util2.ErrorConsumer
import app.util2.EmptyLambda
import app.util2.ErrorIgnorer
import app.ads.callback.AdCallback
import app.ad.plan.AdSlotSpare
import app.ad.plan.AdSlotFirstFill
import app.analytics.AnalyticsContextHolder
import app.analytics.VideoEventTracker
import app.player.listeners.BackClickListener
import app.player.listeners.callback.EpisodeClickCallback
import app.player.listeners.callback.PlayNextCallback
import app.player.listeners.callback.ScreenStatusCallback
import unnamed.VideoDetailActionFunction

class VideoDetailActivity : BaseActivity(), OnNoDoubleClickListener {

    /**
     * Zero until onCreate or onNewIntent reads the extra, and set back to zero by resetPlayback. A
     * value of zero or less stops loading.
     */
    var videoId: Long = 0
    /**
     * True while a source picked by the user is loading. While it is set, a failure shows an error
     * instead of switching source, and prepare-stop times are kept as the resume position. It is
     * cleared once a video is prepared or on reset.
     */
    var manualSwitch = false
    @JvmField
    var videoDetail: VideoDetailModel? = null
    /**
     * Created on first use by findViewCached. It maps layout ids to views.
     */
    var viewCache: HashMap<Int, View?>? = null
    /**
     * Source indexes already tried in the current fallback round. Cleared when a video prepares,
     * when the episode changes and on reset.
     */
    val triedSources: ArrayList<Int> by lazy { arrayListOf<Int>() }
    val sourceAdapter: SourceListAdapter by lazy { SourceListAdapter(arrayListOf()) }
    val episodeAdapter: EpisodeListAdapter by lazy { EpisodeListAdapter(arrayListOf()) }
    /**
     * Built with videoId on first access, which in onCreate happens only after the extra has been
     * read. loadVideo copies videoId in again, so later intents are followed.
     */
    val presenter: VideoDetailPresenter by lazy { VideoDetailPresenter(videoId) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_detail)
        // A missing extra yields -1, so a missing id and a non-positive id both end in the
        // ERROR_NO_ID dialog. Its button finishes the activity, and no views or listeners are set
        // up.
        videoId = intent?.getLongExtra("videoId", -1) ?: -1
        if (videoId <= 0) {
            showErrorDialog(ERROR_NO_ID)
            return
        }
        // Registered as a lifecycle observer so the presenter receives this activity's lifecycle
        // events.
        lifecycle.addObserver(presenter)
        findViewCached<VideoPlayerView>(R.id.videoPlayer).loadAdConfig()
        findViewCached<RecyclerView>(R.id.recyclerSource).let {
            it.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            it.setHasFixedSize(true)
            it.adapter = sourceAdapter
        }
        findViewCached<RecyclerView>(R.id.episodeRecyclerView).let {
            it.layoutManager = GridLayoutManager(this, 4)
            it.setHasFixedSize(true)
            it.adapter = episodeAdapter
        }
        findViewCached<VideoPlayerView>(R.id.videoPlayer).initController()
        setupListeners()
        loadVideo()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reuses the screen for another video: the current one is stopped and reset, then the new
        // one is loaded. The log shows the previous id because videoId is replaced only below.
        Logger.d("onNewIntent -> $videoId")
        setIntent(intent)
        findViewCached<NestedScrollView>(R.id.scrollVideo).visibility = View.GONE
        findViewCached<VideoPlayerView>(R.id.videoPlayer).stopPlayback()
        resetPlayback()
        presenter.reset()
        AdSlotSpare.INSTANCE.reset(false)
        videoId = intent?.getLongExtra("videoId", -1) ?: -1
        if (videoId <= 0) {
            showErrorDialog(ERROR_NO_ID)
            return
        }
        setupListeners()
        loadVideo()
    }

    /**
     * Clears per-video state, and is also used by onNewIntent and onDestroy. videoId is zeroed
     * here, so callers must read the new id afterwards.
     */
    fun resetPlayback() {
        videoId = 0
        findViewCached<VideoDesView>(R.id.videoDesView).visibility = View.GONE
        manualSwitch = false
        findViewCached<NestedScrollView>(R.id.scrollVideo).scrollTo(0, 0)
        triedSources.clear()
        presenter.reset()
    }

    fun setupListeners() {
        findViewCached<LinearLayout>(R.id.linearDes).setOnClickListener(this)
        findViewCached<Button>(R.id.btnFavorite).setOnClickListener(this)
        findViewCached<Button>(R.id.btnDl).setOnClickListener(this)

        findViewCached<VideoPlayerView>(R.id.videoPlayer).onVideoPreparedListener = object : VideoPlayerView.OnVideoPreparedListener {
            override fun onPrepared() {
                // A prepared video shows the current source works, so the resume position, the
                // fallback list and the manual flag all start fresh.
                presenter.progress = 0
                triedSources.clear()
                manualSwitch = false
                // Report how long the video took to get ready, in five-minute buckets
                if (presenter.loadTime > 0) {
                    // Example: preparing 390000 ms after startPlayback stamped loadTime gives
                    // minutes 6 by integer division, so "6-10". Anything under 6 minutes lands in
                    // "0-5". loadTime is cleared so each startPlayback is reported once.
                    val elapsed = System.currentTimeMillis() - presenter.loadTime
                    if (elapsed > 0) {
                        presenter.loadTime = 0
                        val minutes = elapsed / 60000
                        val preparedTime = when (minutes) {
                            in 0..5 -> "0-5"
                            in 6..10 -> "6-10"
                            in 11..15 -> "11-15"
                            in 16..20 -> "16-20"
                            in 21..25 -> "21-25"
                            in 26..30 -> "26-30"
                            in 31..35 -> "31-35"
                            in 36..40 -> "36-40"
                            else -> "40+"
                        }
                        val map = HashMap<String, Any>()
                        map["video_prepared_time"] = preparedTime
                        MobclickAgent.onEventObject(AnalyticsContextHolder.context, "event_video_detail", map)
                        Log.d("analysis", "event_video_detail -> $map")
                    }
                }
                findViewCached<VideoPlayerView>(R.id.videoPlayer).showControllerIfNeeded()
            }
        }

        findViewCached<VideoPlayerView>(R.id.videoPlayer).onVideoCompleteListener = object : VideoPlayerView.OnVideoCompleteListener {
            override fun onVideoComplete(): Boolean {
                Logger.d("OnVideoCompleteListener...")
                // Example with 10 episodes: at currentEpisode 8, episode 9 starts and true is
                // returned. At 9, 9 > 9 fails and false goes back to the player. With no play info
                // the count is 0 and nothing follows.
                val episodeCount = presenter.currentPlayInfo?.episodes?.size ?: 0
                val hasNext = episodeCount - 1 > presenter.currentEpisode
                if (hasNext) {
                    Logger.d("endAd -> 还有下一集播放")
                    switchEpisode(presenter.currentEpisode + 1)
                }
                return hasNext
            }
        }

        findViewCached<VideoPlayerView>(R.id.videoPlayer).onVideoPrepareStopListener = object : VideoPlayerView.OnVideoPrepareStopListener {
            override fun onPrepareStop(prepareStopTime: Long) {
                Logger.d("onVideoPrepareStop -> $prepareStopTime")
                // Only a user source switch keeps the stop time as progress, so startPlayback
                // resumes the new source from that point.
                if (manualSwitch) {
                    presenter.progress = prepareStopTime
                }
            }
        }

        findViewCached<VideoPlayerView>(R.id.videoPlayer).onVideoErrorListener = object : VideoPlayerView.OnVideoErrorListener {
            override fun onError(error: ExoPlaybackException?) {
                Logger.d("videoPlayer onError..........是否手动切换视频源 -> $manualSwitch")
                // When offline, the error layout is shown, no other source is tried and no error
                // is reported.
                val connMgr = BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connMgr.activeNetworkInfo
                if (networkInfo == null || !networkInfo.isConnected) {
                    findViewCached<VideoPlayerView>(R.id.videoPlayer).showErrorLayout()
                    manualSwitch = false
                    return
                }
                // A failed user-picked source shows the error to the user. Otherwise the next
                // untried source is tried automatically.
                if (manualSwitch) {
                    findViewCached<VideoPlayerView>(R.id.videoPlayer).showErrorLayout()
                    manualSwitch = false
                } else {
                    switchSource()
                }
                // Reporting runs only when details are loaded. epi is 1-based, so currentEpisode 0
                // is logged as epi=1.
                videoDetail?.let { detail ->
                    val videoName = detail.name ?: "unknown"
                    val sourceId = presenter.playIndex
                    val epi = presenter.currentEpisode + 1
                    val errorMsg = error?.message ?: "unknown"
                    val msg = String.format("videoName=%s, sourceId=%d, epi=%d, errorMsg=%s", videoName, sourceId, epi, errorMsg)
                    VideoEventTracker.trackEvent("video_error_msg", msg)

                    // Source errors are also reported with a play id. playIndex is read after
                    // switchSource above, and playId falls back to 0 when play_info or that entry
                    // is absent. Any exception from the lookup or the report is printed and
                    // dropped.
                    if (error != null && error.type == ExoPlaybackException.TYPE_SOURCE) {
                        try {
                            val playId: Int = detail.play_info?.get(presenter.playIndex)?.id ?: 0
                            val name: String = detail.name
                            VideoEventTracker.trackVideoError(name, playId, error.sourceException.message)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        findViewCached<VideoPlayerView>(R.id.videoPlayer).onPlayNextListener = object : PlayNextCallback {
            override fun onPlayNext() {
                // switchEpisode starts the next episode only when that index is inside the episode
                // list.
                switchEpisode(presenter.currentEpisode + 1)
            }
        }

        findViewCached<VideoPlayerView>(R.id.videoPlayer).onControllerEpisodeClickListener = object : EpisodeClickCallback {
            override fun onEpisodeClick(index: Int, isLocked: Boolean) {
                Logger.e("OnEpisodeClickListener -> $index")
                // Episodes picked from the player controller take the same path as taps on the
                // episode grid.
                switchEpisode(index)
            }
        }

        findViewCached<VideoPlayerView>(R.id.videoPlayer).onScreenStatusChangedListener = object : ScreenStatusCallback {
            override fun onScreenStatusChanged(isFullScreen: Boolean) {
                // In full screen the details below the player are hidden.
                if (isFullScreen) {
                    findViewCached<NestedScrollView>(R.id.scrollVideo).visibility = View.GONE
                } else {
                    findViewCached<NestedScrollView>(R.id.scrollVideo).visibility = View.VISIBLE
                }
            }
        }

        // Kinds 0 and 1 select ItemClickListener's episode branch and source branch.
        episodeAdapter.setOnItemClickListener(ItemClickListener(CLICK_EPISODE_LIST, this))
        sourceAdapter.setOnItemClickListener(ItemClickListener(CLICK_SOURCE_LIST, this))
    }

    /**
     * Reselecting the current episode does nothing. Otherwise playback stops, the resume position
     * goes to 0 and the fallback list is cleared. If index is not below the episode count,
     * playback stays stopped and the selection is unchanged.
     */
    fun switchEpisode(index: Int) {
        if (presenter.currentEpisode == index) {
            return
        }
        findViewCached<VideoPlayerView>(R.id.videoPlayer).stopPlayback()
        presenter.progress = 0
        triedSources.clear()
        val info: PlayInfoResponse? = presenter.currentPlayInfo
        val episodeCount = info?.episodes?.size ?: 0
        if (index < episodeCount) {
            presenter.currentEpisode = index
            episodeAdapter.selectedPosition = index
            episodeAdapter.notifyDataSetChanged()
            // true lets an interstitial ad show before the episode plays.
            playAfterAd(true)
        }
    }

    /**
     * When presenter.isNormalCategory() is true, the episode is not played here: a loading ad
     * spinner is hidden, or else the unlock panel is shown. For other categories playEpisode
     * starts it at once.
     */
    fun playAfterAd(show: Boolean) {
        if (show) {
            showInterstitialAd()
        }
        if (presenter.isNormalCategory()) {
            if (findViewCached<VideoPlayerView>(R.id.videoPlayer).isAdLoading()) {
                findViewCached<VideoPlayerView>(R.id.videoPlayer).hideAdLoading()
            } else {
                showUnlockPanel()
            }
        } else {
            playEpisode()
        }
    }

    fun showUnlockPanel() {
        val view = findViewCached<VideoPlayerView>(R.id.videoPlayer)
        // Tapping unlock hides the lock overlay, resets the controller and shows the ad spinner.
        // It then asks the presenter for a reward ad with two ids and three
        // VideoDetailActionFunction callbacks, kinds 0 to 2, bound to this activity.
        val unlockListener = View.OnClickListener {
            MobclickAgent.onEvent(AnalyticsContextHolder.context, "event_unlock_episode", "click")
            Log.d("analysis", "event_unlock_episode -> click")
            val playerView = findViewCached<VideoPlayerView>(R.id.videoPlayer)
            (playerView.findCachedView(R.id.lockUIContainer) as ConstraintLayout).visibility = View.GONE
            (playerView.findCachedView(R.id.controller) as VideoControllerView?)?.resetState()
            (findViewCached<VideoPlayerView>(R.id.videoPlayer).findCachedView(R.id.adLoading) as ProgressBar).visibility = View.VISIBLE
            presenter.showRewardAd(this, 1100000003L, 1100000004L,
                    VideoDetailActionFunction(0, this),
                    VideoDetailActionFunction(1, this),
                    VideoDetailActionFunction(2, this))
        }
        view.hideLockLayer()
        // Click handlers are attached only the first time, so repeat calls keep the first listener
        // instead of replacing it.
        if (!(view.findCachedView(R.id.layoutUnLock) as ConstraintLayout).hasOnClickListeners()) {
            (view.findCachedView(R.id.layoutUnLock) as ConstraintLayout).setOnClickListener(unlockListener)
        }
        (view.findCachedView(R.id.lockUIContainer) as ConstraintLayout).visibility = View.VISIBLE
        (view.findCachedView(R.id.layoutLock) as ConstraintLayout).visibility = View.VISIBLE
        // The lock layer's back icon gets a BackClickListener for the player view, also attached
        // only once.
        if (!(view.findCachedView(R.id.view_lock_back_ic) as FrameLayout).hasOnClickListeners()) {
            (view.findCachedView(R.id.view_lock_back_ic) as FrameLayout).setOnClickListener(
                    BackClickListener(view))
        }
    }

    /**
     * Plays presenter.currentEpisode of the current source. Any exception is printed and nothing
     * is played.
     */
    fun playEpisode() {
        try {
            findViewCached<VideoPlayerView>(R.id.videoPlayer).hideAdLoading()
            findViewCached<VideoPlayerView>(R.id.videoPlayer).hideLockLayer()
            val info: PlayInfoResponse? = presenter.currentPlayInfo
            val episodes: ArrayList<EpisodesResponse>? = info?.episodes
            // With no episodes, the ERROR_SOURCE_NULL dialog is shown instead.
            if (episodes == null || episodes.isEmpty()) {
                showErrorDialog(ERROR_SOURCE_NULL)
                return
            }
            // Clamps an out-of-range episode to the last one: with 12 episodes, currentEpisode 15
            // becomes 11.
            if (presenter.currentEpisode >= episodes.size) {
                presenter.currentEpisode = episodes.size - 1
            }
            val episodeResponse: EpisodesResponse? = episodes[presenter.currentEpisode]
            // The episode title is added only when presenter.isEpisodeLocked() is true. Otherwise
            // the title is the video name followed by a space.
            val episodesTitle = if (presenter.isEpisodeLocked()) episodeResponse?.title else ""
            val title = String.format("%s %s", videoDetail?.name, episodesTitle)
            // An episode without a url is played with an empty url.
            val url = episodeResponse?.url ?: ""
            val episodeList: ArrayList<String> = arrayListOf()
            episodes.forEach {
                episodeList.add(it.title)
            }
            startPlayback(url, title, episodeList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Episode info goes to the player first. loadTime is then stamped for the prepare-time report
     * in onPrepared, and playback starts at presenter.progress milliseconds: 0 after an episode
     * change, or the saved position after a source switch.
     */
    fun startPlayback(url: String, title: String, episodeList: ArrayList<String>) {
        findViewCached<VideoPlayerView>(R.id.videoPlayer).setEpisodeInfo(presenter.isEpisodeLocked(), presenter.currentEpisode, presenter.getLockEps(), episodeList)
        presenter.loadTime = System.currentTimeMillis()
        findViewCached<VideoPlayerView>(R.id.videoPlayer).playVideo(url, title, presenter.progress, false)
    }

    override fun onClick(v: View?) {
        // Clicks pass through CommonUtils.dispatchNoDoubleClick with this activity as the
        // listener, and onNoDoubleClick handles the views.
        CommonUtils.dispatchNoDoubleClick(this, v)
    }

    /**
     * presenter.videoId is updated before the network check so that later fetches and retries use
     * the current id.
     */
    fun loadVideo() {
        val connMgr = BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connMgr.activeNetworkInfo
        presenter.videoId = videoId
        if (networkInfo == null || !networkInfo.isConnected) {
            // Code 7 falls into showErrorDialog's else branch: a retry button plus a cancel button
            // that finishes the activity.
            showErrorDialog(ERROR_NETWORK_UNAVAILABLE)
            return
        }
        showLoading()
        // The fetched details reach a VideoDetailLoadCallback bound to this activity.
        presenter.fetchVideoDetail(VideoDetailLoadCallback(this))
    }

    override fun onNoDoubleClick(v: View?) {
        if (v == null) {
            return
        }
        // Views are told apart by comparing them with the cached instances.
        if (v == findViewCached<LinearLayout>(R.id.linearDes)) {
            showDesView()
        } else if (v == findViewCached<Button>(R.id.btnFavorite)) {
            performFavoriteChange(videoDetail?.isFavorite ?: false)
        } else if (v == findViewCached<Button>(R.id.btnDl)) {
            startDownload()
        }
    }

    private fun startDownload() {
        val p = presenter
        val intent = Intent(this, VideoDownloadActivity::class.java).apply {
            // The download screen gets the presenter's id, which loadVideo keeps equal to videoId.
            putExtra("videoId", p.videoId)
        }
        this.startActivity(intent)
    }

    /**
     * Does nothing until details are loaded, then fills the description view and shows it.
     */
    private fun showDesView() {
        val videoDetail: VideoDetailModel = videoDetail ?: return
        val desView: VideoDesView? = findViewCached(R.id.videoDesView)
        if (desView != null) {
            val name = videoDetail.name
            val director = videoDetail.director
            val actor = videoDetail.actor
            val description = videoDetail.description
            desView.title = name
            desView.director = director
            desView.actors = actor
            desView.description = description
            // Each label prefix is three characters, so highlighting from index 3 covers just the
            // value: director "abc" gives "导演：abc" and the range 3 to 6.
            if (desView.findView(R.id.tv_info_title) as TextView? != null) {
                val directorText = "导演：$director"
                val actorText = "演员：$actor"
                val descriptionText = "简介：$description"
                (desView.findView(R.id.tv_info_title) as TextView).text = name
                (desView.findView(R.id.tv_info1) as TextView).text = desView.highlightText(directorText, 3, directorText.length)
                (desView.findView(R.id.tv_info2) as TextView).text = desView.highlightText(actorText, 3, actorText.length)
                (desView.findView(R.id.tv_des) as TextView).text = desView.highlightText(descriptionText, 3, descriptionText.length)
            }
        }
        findViewCached<RelativeLayout?>(R.id.videoDesView)?.visibility = View.VISIBLE
    }

    /**
     * Saves the flipped favorite state on the io scheduler and reports the outcome to
     * FavoriteChangeHandler on the main thread. Without presenter details nothing is saved, and
     * the handler gets the unchanged value isFav.
     */
    private fun performFavoriteChange(isFav: Boolean) {
        val presenter = presenter
        val newValue = isFav.not()
        val handler = FavoriteChangeHandler(this)

        if (presenter.videoDetail == null) {
            handler.invoke(!newValue)
        } else {
            val saveFn = FavoriteToggleCallback(presenter, newValue)
            val successCb = BooleanUnboxCallback(handler)
            // errorCb is given both to the observable source and to the subscriber's error path.
            val errorCb = FalseOnErrorCallback(handler)
            val disposable = Observable.create(SafeObservableOnSubscribe<Boolean>(saveFn, errorCb))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LambdaConsumer<Boolean>(successCb), ErrorConsumer<Throwable>(errorCb))
            // Kept by the presenter so the request can be disposed along with it.
            presenter.addDisposable(disposable)
        }
    }

    fun updateFavoriteButton() {
        // Missing details show the not-favorite icon.
        if (videoDetail?.isFavorite ?: false) {
            findViewCached<Button>(R.id.btnFavorite).setBackgroundResource(R.drawable.ic_video_favorited)
        } else {
            findViewCached<Button>(R.id.btnFavorite).setBackgroundResource(R.drawable.ic_favorite)
        }
    }

    /**
     * Asks for related videos through presenter.checkVersion with a VideoRecommendLoadCallback,
     * which gets the recommend DAO and a RecommendLoadCallback for this activity.
     */
    fun loadRecommendVideos() {
        val presenter = presenter
        val handler = RecommendLoadCallback(this)
        // Related videos are asked for by this video's id.
        val categoryId = presenter.videoId
        val dao = RoomDatabaseUtils.getInstance().recommendDao()
        val loadFn = VideoRecommendLoadCallback(presenter, categoryId, dao, handler)
        presenter.checkVersion(1000400003, loadFn)
    }

    /**
     * Selects the source at presenter.playIndex and plays its current episode. A source is usable
     * only when playIndex is below the source count and its entry is non-null: with 3 sources,
     * playIndex 3 goes straight to handleSourceFailure.
     */
    fun playSelectedSource() {
        val sourceCount = presenter.videoDetail?.play_info?.size ?: 0
        val playIndex = presenter.playIndex
        val sourceAvailable = sourceCount > playIndex && presenter.videoDetail?.play_info?.get(playIndex) != null
        if (sourceAvailable) {
            sourceAdapter.selectedPosition = presenter.playIndex
            sourceAdapter.notifyDataSetChanged()
            // Checked before updateEpisodeList, which already calls handleSourceFailure for an
            // empty list. Returning here keeps that failure from also starting playback.
            val episodesMissing = presenter.currentPlayInfo?.episodes.isNullOrEmpty()
            updateEpisodeList()
            if (episodesMissing) {
                return
            }
            // Same branch as playAfterAd(false).
            if (presenter.isNormalCategory()) {
                if (findViewCached<VideoPlayerView>(R.id.videoPlayer).isAdLoading()) {
                    findViewCached<VideoPlayerView>(R.id.videoPlayer).hideAdLoading()
                } else {
                    showUnlockPanel()
                }
            } else {
                playEpisode()
            }
        } else {
            handleSourceFailure()
        }
    }

    /**
     * A failed user-picked source shows ERROR_SOURCE_NULL, while a failed automatic one moves on
     * to the next source.
     */
    fun handleSourceFailure() {
        if (manualSwitch) {
            showErrorDialog(ERROR_SOURCE_NULL)
        } else {
            switchSource()
        }
    }

    /**
     * Marks the current source as tried and moves playIndex to the lowest untried one. Example
     * with 3 sources, starting at 1: tried [1] picks 0, then [1, 0] picks 2, then [1, 0, 2] ends
     * in the ERROR_ALL_SOURCE_FAILED dialog, whose button only closes it. Each round adds one
     * index, so the cycle through playSelectedSource and handleSourceFailure stops once every
     * source is tried.
     */
    fun switchSource() {
        if (triedSources.contains(presenter.playIndex).not()) {
            triedSources.add(presenter.playIndex)
        }
        // Sources are counted from videoDetail, and with none the error path is taken at once.
        val totalSources = videoDetail?.play_info?.size ?: 0
        var hasUntried = false
        for (idx in 0 until totalSources) {
            if (triedSources.contains(idx).not()) {
                presenter.playIndex = idx
                hasUntried = true
                break
            }
        }
        if (hasUntried) {
            Logger.d("切换视频源 ${presenter.playIndex}")
            playSelectedSource()
        } else {
            Logger.d("所有视频源都尝试过了 ${presenter.playIndex}")
            findViewCached<VideoPlayerView>(R.id.videoPlayer).showErrorLayout()
            showErrorDialog(ERROR_ALL_SOURCE_FAILED)
        }
    }

    /**
     * Fills the episode grid for the current source. An empty list counts as a source failure.
     */
    fun updateEpisodeList() {
        val episodes: ArrayList<EpisodesResponse>? = presenter.currentPlayInfo?.episodes
        if (episodes == null || episodes.isEmpty()) {
            handleSourceFailure()
            return
        }
        episodeAdapter.limitEnabled = presenter.isEpisodeLocked()
        episodeAdapter.limitCount = presenter.getLockEps()
        // Category 2 is used when details are missing.
        episodeAdapter.limitMode = videoDetail?.category ?: 2
        val size = episodes.size
        // Keeps the selection on the last episode when the new source has fewer episodes.
        if (presenter.currentEpisode > size - 1) {
            presenter.currentEpisode = size - 1
        }
        episodeAdapter.selectedPosition = presenter.currentEpisode
        // Long episode lists get a fixed 207dp high list
        if (size > 16) {
            val layoutParams = findViewCached<RecyclerView>(R.id.episodeRecyclerView).layoutParams
            if (layoutParams != null) {
                val resources = BaseApplication.getAppContext().resources
                // Converting dp to px with rounding: density 2.0 gives 414.5, stored as 414, and
                // density 3.0 gives 621. With four columns, this applies to lists longer than four
                // rows.
                layoutParams.height = (resources.displayMetrics.density * 207.0f + 0.5f).toInt()
            }
            findViewCached<RecyclerView>(R.id.episodeRecyclerView).layoutParams = layoutParams
        }
        // setList runs last so the adapter already has the lock settings and the selection when it
        // binds.
        episodeAdapter.setList(episodes)
    }

    fun dismissLoading() {
        findViewCached<LoadingView>(R.id.loadView).hideAll()
    }

    fun showLoading() {
        findViewCached<LoadingView>(R.id.loadView).showLoading()
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it hides the loading view and then
     * builds the dialog for the given code.
     */
    fun showErrorDialog(errorMes: Int) {
        if (isFinishing) {
            return
        }
        dismissLoading()
        val confirmClickListener: View.OnClickListener
        val mes: String
        val confirmText: String
        val cancelText: String?
        val cancelClickListener: DialogClickListener?
        val title = getString(R.string.dialog_title_tip)
        // ERROR_NO_ID finishes the activity on confirm. ERROR_SOURCE_NULL and
        // ERROR_ALL_SOURCE_FAILED only close the dialog. ERROR_VIDEO_NULL and every other code
        // offer a retry plus a button that finishes the activity.
        when (errorMes) {
            ERROR_NO_ID -> {
                mes = getString(R.string.error_id_null)
                confirmText = getString(R.string.btn_confirm)
                cancelText = null
                confirmClickListener = DialogClickListener(DialogClickListener.finish, this)
                cancelClickListener = null
            }
            ERROR_VIDEO_NULL -> {
                val connMgr = BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connMgr.activeNetworkInfo
                // The wording depends on whether a network is connected when the dialog opens.
                if (networkInfo != null && networkInfo.isConnected) {
                    mes = getString(R.string.error_video_null)
                } else {
                    mes = getString(R.string.error_no_network)
                }
                confirmText = getString(R.string.btn_retry)
                confirmClickListener = View.OnClickListener {
                    commonDialog?.dismiss()
                    showLoading()
                    // Retry waits 1000 ms before fetching the details again.
                    findViewCached<LoadingView>(R.id.loadView).postDelayed({
                        showLoading()
                        presenter.fetchVideoDetail(VideoDetailLoadCallback(this))
                    }, 1000)
                }
                cancelText = getString(R.string.btn_back)
                cancelClickListener = DialogClickListener(DialogClickListener.quit, this)
            }
            ERROR_SOURCE_NULL -> {
                mes = getString(R.string.error_video_source_null)
                confirmText = getString(R.string.btn_confirm)
                cancelText = null
                confirmClickListener = DialogClickListener(DialogClickListener.dismissDialog, this)
                cancelClickListener = null
            }
            ERROR_ALL_SOURCE_FAILED -> {
                mes = getString(R.string.error_video_all_source_failed)
                confirmText = getString(R.string.btn_confirm)
                cancelText = null
                confirmClickListener = DialogClickListener(DialogClickListener.resetVideoPlayer, this)
                cancelClickListener = null
            }
            else -> {
                mes = getString(R.string.error_no_network)
                confirmText = getString(R.string.btn_retry)
                confirmClickListener = View.OnClickListener {
                    commonDialog?.dismiss()
                    showLoading()
                    findViewCached<LoadingView>(R.id.loadView).postDelayed({
                        showLoading()
                        presenter.fetchVideoDetail(VideoDetailLoadCallback(this))
                    }, 1000)
                }
                cancelText = getString(R.string.btn_cancel)
                cancelClickListener = DialogClickListener(DialogClickListener.dismiss, this)
            }
        }
        showDialog(title, mes, confirmText, confirmClickListener, cancelText, cancelClickListener)
    }

    /**
     * Back steps out one layer at a time. It does nothing while the controller is locked, then
     * leaves full screen, then closes the description panel, and only then leaves the screen.
     */
    override fun onBackPressed() {
        val playerView = findViewCached<VideoPlayerView>(R.id.videoPlayer)
        val isFullScreen = (playerView.findCachedView(R.id.controller) as VideoControllerView?)?.isFullscreen ?: false
        val controller = playerView.findCachedView(R.id.controller) as VideoControllerView?
        if (controller == null || controller.isLocked.not()) {
            if (isFullScreen) {
                // 退出全屏
                (playerView.findCachedView(R.id.controller) as VideoControllerView?)?.toggleFullscreen()
                return
            }
        } else {
            return
        }
        if (findViewCached<VideoDesView>(R.id.videoDesView).visibility == View.VISIBLE) {
            findViewCached<VideoDesView>(R.id.videoDesView).visibility = View.GONE
            return
        }
        // Counts the activities in this task, using 1 whenever the count cannot be read.
        var numActivities: Int
        try {
            val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // From API 23 on, the app's own tasks are read. Older systems ask for the top running
            // task instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val tasks = activityManager.appTasks
                val topTask = tasks?.firstOrNull()
                numActivities = topTask?.taskInfo?.numActivities ?: 1
            } else {
                val tasks = activityManager.getRunningTasks(1)
                val topTask = tasks?.firstOrNull()
                numActivities = topTask?.numActivities ?: 1
            }
        } catch (e: Exception) {
            e.printStackTrace()
            numActivities = 1
        }

        // When this is the only activity in the task, MainActivity is opened before finishing, so
        // back lands on the main screen instead of leaving the app.
        if (numActivities <= 1) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isLand = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        try {
            if (isLand) {
                // Landscape hides the status and navigation bars in sticky immersive mode, and
                // portrait restores them.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Returns early when the layout has no player view.
        if (findViewCached<VideoPlayerView?>(R.id.videoPlayer) == null) {
            return
        }
        findViewCached<VideoPlayerView>(R.id.videoPlayer).showControllerOrAds()
        // The immersive flags are applied again from the controller's full-screen state when the
        // screen comes back.
        val isFullScreen = (findViewCached<VideoPlayerView>(R.id.videoPlayer)
                .findCachedView(R.id.controller) as VideoControllerView?)
                ?.isFullscreen ?: false
        try {
            if (isFullScreen) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        val playerView = findViewCached<VideoPlayerView>(R.id.videoPlayer)
        // Ads are held back and controller info hidden while paused.
        playerView.adSuppressed = true
        playerView.hideControllerInfo()
        var progressMs: Long = 0
        // The position is read only from a ready player; otherwise 0 is saved.
        if ((findViewCached<VideoPlayerView>(R.id.videoPlayer)
                        .findCachedView(R.id.playerView) as ExoPlayerView?)?.isReady() == true) {
            progressMs = findViewCached<VideoPlayerView>(R.id.videoPlayer).getCurrentProgress()
        }
        Logger.d("excSaveHistory -> 保存播放记录，episodeIndex=${presenter.currentEpisode}, progress=$progressMs")
        val saveFn = SaveWatchHistory(presenter, progressMs)
        // History is written on the io scheduler, its result and errors are ignored, and the
        // disposable is handed to the presenter.
        val disposable = Observable.create(SafeObservableOnSubscribe<Int>(saveFn, ErrorIgnorer.INSTANCE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LambdaConsumer<Int>(EmptyLambda.INSTANCE), ErrorConsumer<Throwable>(ErrorIgnorer.INSTANCE))
        presenter.addDisposable(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released first, then per-video state is cleared, the EventBus registration
        // removed and the ad slot reset.
        findViewCached<VideoPlayerView>(R.id.videoPlayer).releasePlayer()
        resetPlayback()
        EventBus.getDefault().unregister(this)
        AdSlotSpare.INSTANCE.reset(false)
    }

    /**
     * Loads a first-fill interstitial only when presenter.isNormalCategory() is false. After the
     * ad closes or fails, the player controller is shown again if the activity is alive and
     * details are loaded.
     */
    fun showInterstitialAd() {
        if (presenter.isNormalCategory()) {
            return
        }
        AdSlotFirstFill.INSTANCE.loadAd(this, object : AdCallback() {
            override fun onComplete() {
            }

            override fun onClose() {
                if (!isFinishing && !isDestroyed) {
                    if (videoDetail != null) {
                        findViewCached<VideoPlayerView>(R.id.videoPlayer).showControllerIfNeeded()
                    }
                }
            }

            override fun onError(code: Int) {
                Logger.d("InterstitialAd -> showAd 插屏广告关闭 errorCode=$code")
                if (!isFinishing && !isDestroyed) {
                    if (videoDetail != null) {
                        findViewCached<VideoPlayerView>(R.id.videoPlayer).showControllerIfNeeded()
                    }
                }
            }

            // On ad events, the loader checks that this activity is still alive.
            override fun onEvent(ad: Any?, vararg tag: Int) {
                if (!isFinishing && !isDestroyed) {
                    AdSlotFirstFill.INSTANCE.adLoader?.checkActivityAlive(this@VideoDetailActivity)
                }
            }
        })
    }

    /**
     * Looks a view up once by id and reuses it. T is not checked, so asking for the wrong type
     * fails where the result is used. A lookup that returns null is stored as null and searched
     * again on the next call.
     */
    fun <T : View?> findViewCached(viewRes: Int): T {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var cachedView = viewCache!![viewRes]
        if (cachedView == null) {
            cachedView = findViewById<View>(viewRes)
            viewCache!![viewRes] = cachedView
        }
        @Suppress("UNCHECKED_CAST")
        return cachedView as T
    }

    companion object {
        /**
         * Error codes for showErrorDialog; ERROR_NETWORK_UNAVAILABLE is handled by its default
         * branch.
         */
        const val ERROR_NO_ID: Int = 0
        const val ERROR_VIDEO_NULL: Int = 1
        const val ERROR_SOURCE_NULL: Int = 5
        const val ERROR_ALL_SOURCE_FAILED: Int = 6
        const val ERROR_NETWORK_UNAVAILABLE: Int = 7
        /**
         * Kinds passed to ItemClickListener.
         */
        private const val CLICK_EPISODE_LIST: Int = 0
        private const val CLICK_SOURCE_LIST: Int = 1

        /**
         * Static entry points; ItemClickListener calls switchEpisode through this one.
         */
        @JvmStatic
        fun switchEpisode(activity: VideoDetailActivity, index: Int) = activity.switchEpisode(index)

        @JvmStatic
        fun loadRecommendVideos(activity: VideoDetailActivity) = activity.loadRecommendVideos()
    }
}
