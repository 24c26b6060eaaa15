/*
 * Hosts a playback surface and a controller from an inflated layout, builds an ExoPlayer on the
 * first playVideo call, and tears it down in stopPlayback and releasePlayer. It also runs mid-roll
 * ads. loadAdConfig reads an ad record from the local database on an IO thread into adInfo.
 * processBufferAds then turns its adRule (seconds between ads) and the video duration into
 * adPositions and skippedAdPosition, and starts ProgressHandler polling once a second on the main
 * thread. Near a position, with the ad cached, the handler moves from the instreamAd poll to an
 * instreamAdCountdown tick, then posts instreamAdShow; resetAdState restarts the poll afterwards.
 */
package com.sollano.videoplayer

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cntvall.mvideo.R
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.Util
import com.sollano.videoplayer.player.ExoPlayerView
import com.obleza.adutils.db.AdRoomUtils
import app.util2.ContextUtils
import app.util2.EmptyLambda
import app.util2.ErrorConsumer
import app.util2.ErrorIgnorer
import app.util2.LambdaConsumer
import app.util2.LogUtils
import app.util2.SafeObservableOnSubscribe
import app.ads.model.AdContent2
import app.ad.plan.AdSlotBanner
import app.ad.plan.AdSlotRefresh
import app.logging.core.impl.AppLogger
import app.download.engine.DownloadEngine
import app.download.prefs.DownloadPrefs
import app.download.storage.StorageDownloadEngine
import app.player.listeners.AdStatusListener
import app.player.listeners.AdVisibilityListener
import app.player.listeners.BufferingListener
import app.player.listeners.ClarityChangeListener
import app.player.listeners.CompletionListener
import app.player.listeners.ErrorListener
import app.player.listeners.PlayNextListener
import app.player.listeners.PreparedListener
import app.player.listeners.ScreenStatusListener
import app.player.listeners.api.VideoPlayer
import app.player.listeners.callback.EpisodeClickCallback
import app.media.player.interfaces.IVideoController
import app.player.listeners.callback.PlayNextCallback
import app.player.listeners.callback.ScreenStatusCallback
import app.media.player.listener.ExoPlayerViewListener
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

/**
 * The two-argument constructor lets the view be inflated from XML. onFinishInflate, and so
 * initController, only runs when this view itself comes from XML. Code that constructs it directly
 * must call initController itself.
 */
class VideoPlayerView(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs) {
    /**
     * Null until progressHandlerOrCreate first runs. That happens when ads are scheduled, or in
     * stopPlayback, which creates it just to clear it.
     */
    private var progressHandler: ProgressHandler? = null
    /**
     * Null means no mid-roll ads. loadAdConfig fills it only while it is null. processBufferAds
     * sets it back to null when the rule cannot yield slots. scheduleAdCheck and scheduleCountdown
     * stop rescheduling once it is null, which ends the handler's loop.
     */
    @JvmField
    var adInfo: AdContent2? = null

    // 缓冲广告展示位置的 SparseArray，预计算
    private var adPositions: SparseIntArray? = null

    /**
     * Hooks for the host. Within this class only onVideoPrepareStopListener is invoked, from
     * stopPlayback. The others are fields that the listener objects built in initController can
     * reach through the view they receive.
     */
    var onBufferingListener: OnBufferingListener? = null
    var onVideoCompleteListener: OnVideoCompleteListener? = null
    var onVideoErrorListener: OnVideoErrorListener? = null
    var onVideoPrepareStopListener: OnVideoPrepareStopListener? = null
    var onVideoPreparedListener: OnVideoPreparedListener? = null

    var onPlayNextListener: PlayNextCallback? = null
    /**
     * setEpisodeInfo copies this into the controller when it runs. Assign it before calling
     * setEpisodeInfo, or the controller keeps the old value.
     */
    var onControllerEpisodeClickListener: EpisodeClickCallback? = null

    var onScreenStatusChangedListener: ScreenStatusCallback? = null

    /**
     * While true, showControllerIfNeeded does nothing, and so does the call at the end of
     * resetAdState. showControllerOrAds is the only place here that sets it back to false.
     */
    @JvmField
    var adSuppressed = false

    // 跳过的广告位置
    private var skippedAdPosition = -1

    init {
        // attachToRoot is true, so the layout's children are added to this RelativeLayout. Every
        // findViewById below depends on the ids in that layout: playerView, controller, adLoading
        // and layoutLock.
        LayoutInflater.from(context).inflate(R.layout.view_video_playerview, this, true)
        setBackgroundColor(Color.BLACK)
    }

    /**
     * Creates the handler once and gives it a weak reference back to this view. Delayed messages
     * queued on the main looper then do not keep the view reachable. If the view is gone,
     * handleMessage and the schedule methods simply return.
     */
    private fun progressHandlerOrCreate(): ProgressHandler {
        return with(progressHandler ?: ProgressHandler().also { progressHandler = it }) {
            if (playerRef == null) {
                playerRef = WeakReference(this@VideoPlayerView)
            }
            this
        }
    }

    /**
     * Plain delegation to findViewById; no lookup result is stored here.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    fun hideAdLoading() {
        // adLoading must exist in the layout; the !! throws if the lookup returns null.
        findViewById<ProgressBar>(R.id.adLoading)!!.visibility = GONE
        val controller = findViewById<VideoControllerView?>(R.id.controller)
        controller?.setLoading(false)
    }

    fun hideLockLayer() {
        findViewById<ConstraintLayout>(R.id.layoutLock)!!.visibility = GONE
        val controller = findViewById<VideoControllerView?>(R.id.controller)
        controller?.resetState()
    }

    /**
     * Emits at most one record, and assigns it to adInfo on the main thread. Nothing is emitted
     * when adInfo is already set, which is checked on the IO thread, or when the database returns
     * null. Errors from the query or the subscriber are ignored, leaving adInfo unchanged.
     */
    fun loadAdConfig() {
        Observable.create(
            SafeObservableOnSubscribe<AdContent2>(
                { emitter: ObservableEmitter<AdContent2> ->
                    if (adInfo == null) {
                        // The record is looked up by a fixed id, and the result may be null.
                        val adContent = AdRoomUtils.companion.getInstance().adDao().loadAd(1100000008L)
                        // True both for a null record and for one whose adInfo text is null or
                        // empty. In that branch a non-null record is emitted without looking at
                        // adRule or countDown. processBufferAds later rejects such a record if
                        // either value is not positive.
                        if (adContent?.adInfo.isNullOrEmpty()) {
                            if (adContent != null) emitter.onNext(adContent)
                            emitter.onComplete()
                        } else {
                            // Example: a record with non-empty adInfo, adRule 300 and countDown 0
                            // completes without emitting, so adInfo stays null and no ads are
                            // scheduled.
                            if ((adContent?.adRule ?: 0) <= 0) {
                                emitter.onComplete()
                            } else {
                                if ((adContent?.countDown ?: 0) <= 0) {
                                    emitter.onComplete()
                                } else {
                                    if (adContent != null) emitter.onNext(adContent)
                                    emitter.onComplete()
                                }
                            }
                        }
                    } else {
                        emitter.onComplete()
                    }
                }, ErrorIgnorer.INSTANCE
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { adInfo = it }
            .subscribe(
                LambdaConsumer<AdContent2>(EmptyLambda.INSTANCE),
                ErrorConsumer<Throwable>(ErrorIgnorer.INSTANCE)
            )
    }

    /**
     * Returns the wrapper's current position, in the same milliseconds unit processBufferAds
     * divides by 1000. Returns 0 when playerView is missing or the read throws.
     */
    fun getCurrentProgress(): Long {
        try {
            val player = findViewById<ExoPlayerView?>(R.id.playerView)
            if (player != null) {
                return player.currentPosition
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0L
    }

    /**
     * Throws if adLoading is missing from the layout, because of the !!.
     */
    fun isAdLoading(): Boolean {
        val adLoadView = findViewById<ProgressBar>(R.id.adLoading)
        return adLoadView!!.visibility == VISIBLE
    }

    fun hideControllerInfo() {
        val controller = findViewById<VideoControllerView?>(R.id.controller)
        controller?.setPlaying(false)
    }

    /**
     * A null or empty url returns at once, leaving the player and controller untouched. Otherwise
     * the call prepares the item but never starts playback: playWhenReady is forced to false
     * below. The controller is reset to its cover even when playerView is absent.
     */
    fun playVideo(url: String?, title: String?, position: Long, cacheData: Boolean) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        AppLogger.log(6, null, "playUrl -> $url")
        val player = findViewById<ExoPlayerView?>(R.id.playerView)
        player?.seekTo(position)
        if (player != null) {
            player.ready = false
            // The ExoPlayer is built only once per wrapper. Later calls reuse it and only swap the
            // media item. cacheData therefore takes effect only on the first call after
            // releasePlayer has nulled player.player.
            if (player.player == null) {
                player.trackSelector = DefaultTrackSelector(player.context)
                val exoPlayer: ExoPlayer
                if (cacheData) {
                    val upstreamFactory: HttpDataSource.Factory
                    val cache: Cache
                    // The cache and its HTTP factory come from one of two download engines. Which
                    // one is chosen depends on whether downloads use the default path. Reads are
                    // served from whichever cache those downloads fill.
                    if (DownloadPrefs.companion.getInstance().isDefaultPath()) {
                        upstreamFactory = DownloadEngine.INSTANCE.getHttpFactory()
                        cache = DownloadEngine.INSTANCE.getCache()
                    } else {
                        upstreamFactory = StorageDownloadEngine.INSTANCE.getHttpFactory()
                        cache = StorageDownloadEngine.INSTANCE.getCache()
                    }
                    val cacheDataSourceFactory = CacheDataSource.Factory()
                        .setCache(cache)
                        .setUpstreamDataSourceFactory(upstreamFactory)
                        // 不写入缓存
                        .setCacheWriteDataSinkFactory(null)
                    exoPlayer = ExoPlayer.Builder(player.context)
                        .setTrackSelector(player.trackSelector!!)
                        .setMediaSourceFactory(DefaultMediaSourceFactory(cacheDataSourceFactory))
                        .build()
                } else {
                    // Direct streaming with 8-second connect and read timeouts, and redirects
                    // allowed between http and https. DefaultDataSource also handles local file,
                    // asset and content URIs. Extension renderers are off, so only the built-in
                    // decoders are used.
                    val userAgent = Util.getUserAgent(player.context, "movies")
                    val httpDataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(userAgent)
                        .setConnectTimeoutMs(8000).setReadTimeoutMs(8000).setAllowCrossProtocolRedirects(true)
                    val dataSourceFactory = DefaultDataSource.Factory(player.context, httpDataSourceFactory)
                    val renderersFactory = DefaultRenderersFactory(player.context.applicationContext)
                        .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF)
                    exoPlayer = ExoPlayer.Builder(player.context, renderersFactory,
                        DefaultMediaSourceFactory(dataSourceFactory, DefaultExtractorsFactory()))
                        .setTrackSelector(player.trackSelector!!)
                        .build()
                }
                player.player = exoPlayer
                // Passing true lets ExoPlayer request and release audio focus by itself as
                // playback starts and stops.
                exoPlayer.setAudioAttributes(AudioAttributes.DEFAULT, true)
                // The listener and the EventLogger are stored on the wrapper so releasePlayer can
                // remove the same instances. The ExoPlayerViewListener added below is not stored,
                // so releasePlayer does not remove it explicitly.
                if (player.playerListener == null) {
                    player.playerListener = player.PlayerListener()
                }
                player.player?.addListener(player.playerListener!!)
                if (player.trackSelectionFactory == null) {
                    player.trackSelectionFactory = EventLogger()
                }
                player.player?.addAnalyticsListener(player.trackSelectionFactory!!)
                player.player?.addListener(ExoPlayerViewListener(player))
                // The StyledPlayerView only renders here. Its own controller is turned off, and
                // playback controls go through VideoControllerView.
                player.findViewById<StyledPlayerView>(R.id.exoPlayerView)!!.setPlayer(player.player)
                player.findViewById<StyledPlayerView>(R.id.exoPlayerView)!!.setResizeMode(3)
                player.findViewById<StyledPlayerView>(R.id.exoPlayerView)!!.setUseController(false)
                DefaultTrackSelector.Parameters.Builder(player.context).build()
            }
            // Runs on every call, even when the player is reused, so track info from the previous
            // item is dropped before the new one is prepared.
            player.videoTrackInfoList?.clear()
            player.player?.playWhenReady = false
            if (!TextUtils.isEmpty(url)) {
                val mediaItem = MediaItem.fromUri(Uri.parse(url))
                // 切换清晰度时保留播放位置
                val keepPosition = player.windowIndex != -1
                // keepPosition comes from the wrapper's windowIndex, where -1 means no saved
                // window. The wrapper's stored position is re-applied with seekTo before the item
                // is replaced.
                val resumePosition = player.position
                if (resumePosition > 0L) {
                    player.seekTo(resumePosition)
                }
                val exoPlayer = player.player
                if (exoPlayer != null) {
                    // The second argument is resetPosition. With a saved window (keepPosition
                    // true), false is passed and ExoPlayer keeps the current position across the
                    // swap, for example on a quality change. Without one, the position is reset
                    // for the new item.
                    exoPlayer.setMediaItems(listOf(mediaItem), !keepPosition)
                }
                player.player?.prepare()
            }
        }
        // setTitle receives the title as given, including null. resetState runs after showCover.
        val controller = findViewById<VideoControllerView?>(R.id.controller)
        controller?.showCover()
        controller?.setTitle(title)
        controller?.resetState()
    }

    /**
     * Clears adSuppressed, then shows the controller unless an ad is showing or the user paused.
     * In those two cases it marks the controller as not playing instead.
     */
    fun showControllerOrAds() {
        adSuppressed = false
        val controller = findViewById<VideoControllerView?>(R.id.controller)
        if ((controller == null || !controller.isAdShowing) &&
            (controller == null || !controller.userPaused)
        ) {
            showControllerIfNeeded()
        } else {
            hideControllerInfo()
        }
    }

    /**
     * Returns early when the layout has no controller. The last-episode flag is computed from the
     * list size, not from totalEpisodes. A null list is never treated as the last episode.
     * Example: currentIndex 4 with a list of 5 gives 4 + 1 == 5, so the next button is hidden.
     * Outside fullscreen, a non-last episode leaves the button's visibility as it was.
     */
    fun setEpisodeInfo(
        showSelected: Boolean,
        currentIndex: Int,
        totalEpisodes: Int,
        episodeList: ArrayList<String>?
    ) {
        val controller = findViewById<VideoControllerView?>(R.id.controller)
        if (controller == null) {
            return
        }
        val episodeListener = onControllerEpisodeClickListener

        // 检查是否是最后一集
        val isLastEpisode =
            episodeList != null && currentIndex + 1 == episodeList.size

        // 更新最后一集标志
        controller.isLastEpisode = isLastEpisode

        // totalEpisodes is used only for this field; it plays no part in the last-episode check.
        controller.episodeSize = totalEpisodes

        // 如果是最后一集，立即隐藏"下一集"按钮
        if (isLastEpisode) {
            controller.findViewById<RelativeLayout?>(R.id.layoutNext)?.visibility = GONE
        } else if (controller.isFullscreen) {
            // 如果不是最后一集且处于全屏状态，显示"下一集"按钮
            controller.findViewById<RelativeLayout?>(R.id.layoutNext)?.visibility = VISIBLE
        }

        // 设置其他参数
        controller.episodeShowSelected = showSelected
        controller.episodeCurrent = currentIndex
        controller.episodeList = episodeList
        controller.episodeListener = episodeListener

        // Every call leaves the controller out of tiny mode, whatever its state before.
        controller.isTinyMode = false
    }

    fun resetController() {
        val controller = findViewById<VideoControllerView?>(R.id.controller)
        if (controller != null) {
            controller.showCover()
        }
    }

    fun showErrorLayout() {
        val controller = findViewById<VideoControllerView?>(R.id.controller)
        if (controller != null) {
            // The controller's layout must contain errorLayout, or the !! throws. The loading
            // spinner is turned off whether or not a controller was found.
            controller.findViewById<LinearLayout>(R.id.errorLayout)!!.visibility =
                VISIBLE
        }
        controller?.setLoading(false)
    }

    /**
     * Does nothing while adSuppressed is true. Otherwise it asks the controller to show the
     * playing state only when no ad is showing and the user has not paused. Unlike
     * showControllerOrAds, it leaves adSuppressed alone.
     */
    fun showControllerIfNeeded() {
        if (adSuppressed) {
            return
        }

        val controller = findViewById<VideoControllerView?>(R.id.controller)
        if ((controller == null || !controller.isAdShowing) &&
            (controller == null || !controller.userPaused)
        ) {
            controller?.setPlaying(true)
        }
    }

    /**
     * super runs first, so the children inflated in init are in place when initController looks
     * them up.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initController()
    }

    /**
     * Hands the player to the controller and wires the player's and controller's callbacks to this
     * view. Runs when the view is inflated; hosts may call it again.
     */
    fun initController() {
        val controller = findViewById<VideoControllerView?>(R.id.controller)
        // The layout must contain playerView. If it is missing, the cast of null to VideoPlayer throws
        // during inflation.
        controller?.setPlayer(findViewById<ExoPlayerView?>(R.id.playerView) as VideoPlayer)
        // Each listener receives this view, so player events reach the host hooks and ad state
        // kept here.
        findViewById<ExoPlayerView?>(R.id.playerView)?.setOnPreparedListener(PreparedListener(this))
        findViewById<ExoPlayerView?>(R.id.playerView)?.setOnCompleteListener(CompletionListener(this))
        findViewById<ExoPlayerView?>(R.id.playerView)?.setOnErrorListener(ErrorListener(this))
        findViewById<ExoPlayerView?>(R.id.playerView)?.setOnBufferingListener(BufferingListener(this))
        findViewById<ExoPlayerView?>(R.id.playerView)?.setOnClarityChangedListener(ClarityChangeListener(this))
        controller?.setOnPlayStatusListener(AdVisibilityListener(this))
        controller?.setOnPlayNextListener(PlayNextListener(this))
        controller?.setOnScreenStatusChangedListener(ScreenStatusListener(this))
    }

    /**
     * Stops without releasing. The ExoPlayer and its listeners stay attached, so a later playVideo
     * reuses them. It clears adPositions but keeps adInfo and skippedAdPosition. Queued handler
     * messages are dropped, and polling only resumes when processBufferAds or resetAdState
     * schedules it again.
     */
    fun stopPlayback() {
        // 停止播放器的播放，但不释放播放器资源
        val player = findViewById<ExoPlayerView>(R.id.playerView)
        // 通知停止时的播放位置 (read before the resetting stop clears it)
        val currentPosition = player?.currentPosition ?: 0L
        player?.stop(true)

        // Receives the position in milliseconds captured before the stop, or 0 when playerView is
        // missing.
        onVideoPrepareStopListener?.onPrepareStop(currentPosition)

        // 清除所有回调
        progressHandlerOrCreate().removeCallbacksAndMessages(null)

        // 清除缓存的广告位置数据
        adPositions?.clear()

        // 清除所有广告内容
        val controller = findViewById<VideoControllerView?>(R.id.controller)
        // Clears the pause-ad banner. The argument is null when the layout has no controller.
        AdSlotBanner.INSTANCE.clearBanner(controller?.pauseAdRoot)

        val adLoader = AdSlotRefresh.INSTANCE
        val adRoot = controller?.bufferAdRoot
        adRoot?.removeAllViews()
        adRoot?.visibility = GONE
        val invoker = adLoader.adLoader
        // Cancels the ad loader's timers, if a loader exists, so nothing drives the buffer ad
        // after the stop.
        invoker?.cancelTimers()

        // 重置控制器UI
        if (controller != null) {
            controller.player?.stop(true) // 停止播放
            controller.setProgress(0L) // 进度归零
            controller.hideControllers() // 隐藏控制栏
            controller.setLoading(false) // 隐藏加载动画

            // 清除缓冲广告
            controller.findViewById<TextView>(R.id.tvBufferAdTime)!!.text = null
            // These !! lookups require tvBufferAdTime, bufferAdRoot and pauseAdRoot in the
            // controller layout; a missing id throws.
            controller.findViewById<TextView>(R.id.tvBufferAdTime)!!.visibility = GONE
            controller.findViewById<RelativeLayout>(R.id.bufferAdRoot)!!.removeAllViews()
            controller.findViewById<RelativeLayout>(R.id.bufferAdRoot)!!.visibility = GONE
            controller.setTitle("")
            controller.findViewById<RelativeLayout>(R.id.pauseAdRoot)!!.removeAllViews()
            controller.isTinyMode = false
        }
    }

    /**
     * Calls stopPlayback first, so the host is notified and ad state is cleared. It then
     * dismantles the ExoPlayer. Nulling player, trackSelector and playerListener makes the next
     * playVideo build a fresh player with its current cacheData choice. resetState runs even when
     * no ExoPlayer existed.
     */
    fun releasePlayer() {
        // 先停止播放
        stopPlayback()

        // 释放播放器资源
        val player = findViewById<ExoPlayerView?>(R.id.playerView)
        if (player != null) {
            player.stop(true)
            if (player.player != null) {
                player.trackSelector?.parameters
                // Called while the ExoPlayer still exists, before its listeners are removed and it
                // is released.
                player.savePlaybackPosition()
                val listener = player.playerListener
                if (listener != null) {
                    val exoPlayer = player.player
                    if (exoPlayer != null) {
                        exoPlayer.removeListener(listener)
                    }
                }
                val eventLogger = player.trackSelectionFactory
                if (eventLogger != null) {
                    val exoPlayer = player.player
                    if (exoPlayer != null) {
                        exoPlayer.removeAnalyticsListener(eventLogger)
                    }
                }
                player.player?.release()
                // From here player.player == null is the signal that playVideo checks to rebuild.
                player.player = null
                player.trackSelector = null
                player.ready = false
                player.playerListener = null
            }
            player.resetState()
        }
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and may touch views. It
     * handles three message kinds: instreamAd polls for the next ad, instreamAdCountdown ticks the
     * on-screen countdown, and instreamAdShow shows the cached ad. Each kind removes its own
     * pending message before reposting, so at most one of each is queued.
     */
    class ProgressHandler : Handler(Looper.getMainLooper()) {
        @JvmField
        var playerRef: WeakReference<VideoPlayerView?>? = null // 使用弱引用
        /**
         * Set to countDown when a countdown starts and decremented once per non-buffering tick.
         * The ad is shown when it reaches 0.
         */
        var countdownSeconds = 0

        /**
         * Hides the countdown text and the buffer ad container but keeps the container's child
         * views. resetAdState with skip true also removes those children. Tiny mode is turned off
         * whenever a controller is present.
         */
        fun clearAdViews(controller: IVideoController?) {
            controller?.bufferAdTimeTextView?.text = null
            controller?.bufferAdTimeTextView?.visibility = View.GONE
            controller?.bufferAdRoot?.visibility = View.GONE

            if (controller != null) {
                (controller as VideoControllerView).isTinyMode = false
            }
        }

        /**
         * Returns without rescheduling when the view has been collected or playerView is missing,
         * and that ends the message loop.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            // 检查player是否已回收
            val activePlayer = playerRef?.get() ?: return

            val player = activePlayer.findViewById<ExoPlayerView?>(R.id.playerView)
            if (player != null) {
                val controller = activePlayer.findViewById<VideoControllerView?>(R.id.controller)
                when (msg.what) {
                    // Example with adRule 300, positions {0:300, 1:600} and countDown 5, at 290 s:
                    // index 0, target 300, timeUntilAd 10. That is within 15, so loadAd is called,
                    // and above 5, so the poll repeats. At 296 s, 4 is within 5, so a cached ad
                    // starts the countdown. With adRule 0 the division throws, and the catch
                    // reschedules.
                    instreamAd -> try {
                        if (!player.isPlaying) {
                            clearAdViews(controller)
                            scheduleAdCheck()
                            return
                        }

                        // 获取广告规则信息
                        val adRule = activePlayer.adInfo?.adRule ?: 0
                        // Zero when processBufferAds has not run or stopPlayback cleared the
                        // positions. Then no index is valid and the poll only reschedules.
                        val adCount =
                            activePlayer.adPositions?.size()
                                ?: 0

                        // 当前播放位置（秒）
                        val currentPosition = player.currentPosition / 1000

                        // 计算当前处于哪个广告区间
                        val adIndex = (currentPosition / adRule).toInt()

                        // 检查是否有效的广告位置
                        if (adIndex in 0..<adCount) {
                            val adTargetPosition =
                                activePlayer.adPositions
                                    ?.valueAt(adIndex) ?: 0

                            if (adTargetPosition <= 0) {
                                AppLogger.log(3, null, "已经没有广告要展示")
                                // 没有更多广告，清理并重新调度
                                clearAdViews(controller)
                                scheduleAdCheck()
                                return
                            }

                            // 检查是否是要跳过的广告
                            if (adTargetPosition == activePlayer.skippedAdPosition) {
                                // 跳过该广告，继续调度检查
                                clearAdViews(controller)
                                scheduleAdCheck()
                                return
                            }

                            // Positions are stored as (index + 1) * adRule, and the index comes
                            // from integer division. So the target is the next boundary after the
                            // current second.
                            val timeUntilAd = adTargetPosition - currentPosition

                            // 检查是否接近广告展示时间
                            if (timeUntilAd > 0) {
                                // Falls back to 3 here, while processBufferAds falls back to 0 and
                                // rejects that.
                                val countDown = activePlayer.adInfo?.countDown ?: 3

                                // 提前准备广告 - 只在需要时加载
                                if (timeUntilAd <= countDown + 10 && activePlayer.adInfo != null) {
                                    // Called on every one-second tick while the ad is within
                                    // countDown + 10 seconds. Each call passes a new
                                    // AdStatusListener for this view.
                                    AdSlotRefresh.INSTANCE.loadAd(
                                        ContextUtils.getActivity(activePlayer.context),
                                        AdStatusListener(activePlayer)
                                    )
                                }

                                // 显示提示并开始倒计时
                                if (timeUntilAd > countDown) {
                                    // 还不到广告展示时间
                                    clearAdViews(controller)
                                    scheduleAdCheck()
                                } else {
                                    AppLogger.log(3, null, "instreamAd -> 开始展示广告倒计时")

                                    // 检查广告是否已缓存
                                    if (AdSlotRefresh.INSTANCE.isCached) {
                                        // This branch schedules only the countdown, not another
                                        // instreamAd poll. Polling stays paused until resetAdState
                                        // restarts it.
                                        countdownSeconds = countDown
                                        controller?.bufferAdTimeTextView?.text =
                                            String.format("(%d秒)后插播广告", countdownSeconds)
                                        controller?.bufferAdTimeTextView?.visibility = View.VISIBLE
                                        controller?.enterLiteMode()

                                        // 开始倒计时
                                        scheduleCountdown()
                                    } else {
                                        // 广告未缓存，跳过
                                        clearAdViews(controller)
                                        scheduleAdCheck()
                                    }
                                }
                            } else {
                                // 广告时间已过
                                clearAdViews(controller)
                                scheduleAdCheck()
                            }
                        } else {
                            // 没有广告位置
                            clearAdViews(controller)
                            scheduleAdCheck()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        clearAdViews(controller)
                        scheduleAdCheck() // 出错时也要重新调度
                    }

                    // A missing cached ad goes through resetAdState with skip true, which clears
                    // the container and restarts polling. Otherwise the countdown text is hidden
                    // and the controller is marked as not playing. The ad loader then takes the
                    // buffer container. No poll is rescheduled here; polling resumes only when
                    // resetAdState runs.
                    instreamAdShow -> try {
                        // 检查广告是否已缓存
                        if (!AdSlotRefresh.INSTANCE.isCached) {
                            // 广告未缓存，恢复播放
                            resetAdState(activePlayer, true)
                            return
                        }

                        if (controller != null) {
                            controller.bufferAdTimeTextView?.text = null
                            controller.bufferAdTimeTextView?.visibility = View.GONE
                        }

                        // 隐藏控制器
                        activePlayer.hideControllerInfo()

                        // 显示广告
                        AppLogger.log(6, null, "使用缓存的广告。。。")

                        val bufferAdRoot =
                            controller?.bufferAdRoot
                        AdSlotRefresh.INSTANCE.adLoader?.onAdContainerChanged(bufferAdRoot, 9)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        resetAdState(activePlayer, true)
                    }

                    // Example with countDown 3: the start shows 3, and the ticks show 2 and then
                    // 1. On the tick that reaches 0, instreamAdShow is posted instead of another
                    // tick. Ticks that land while the player is buffering repost without
                    // decrementing, so buffering time does not count.
                    instreamAdCountdown -> try {
                        if (!AdSlotRefresh.INSTANCE.isCached) {
                            // 广告未缓存，检查下次广告
                            clearAdViews(controller)
                            scheduleAdCheck()
                            return
                        }

                        // 缓冲中时不更新倒计时
                        val playerInstance =
                            player.player
                        if (playerInstance != null &&
                            playerInstance.playbackState == 2
                        ) {
                            // 稍后再检查
                            scheduleCountdown()
                            return
                        }

                        // 更新倒计时文本
                        countdownSeconds--
                        if (countdownSeconds > 0) {
                            controller?.bufferAdTimeTextView?.text =
                                String.format("(%d秒)后插播广告", countdownSeconds)
                            controller?.bufferAdTimeTextView?.visibility = View.VISIBLE
                            if (controller != null) {
                                controller.enterLiteMode()
                            }
                            scheduleCountdown()
                        } else {
                            // 倒计时结束，显示广告
                            removeMessages(instreamAdShow)
                            if (activePlayer.adInfo != null) {
                                sendEmptyMessage(instreamAdShow)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        clearAdViews(controller)
                        scheduleAdCheck() // 出错时也要重新调度
                    }
                }
            }
        }

        /**
         * 安排下一次广告检查
         */
        fun scheduleAdCheck() {
            // Removing first keeps a single poll queued. With no view or no adInfo, the existing
            // poll is still cancelled and the loop stops.
            removeMessages(instreamAd)

            // 检查播放器弱引用
            val activePlayer = playerRef?.get() ?: return

            // 有广告信息时才继续检查
            if (activePlayer.adInfo != null) {
                sendEmptyMessageDelayed(instreamAd, 1000)
            }
        }

        /**
         * 安排倒计时检查
         */
        fun scheduleCountdown() {
            // Same pattern as scheduleAdCheck, but it only affects countdown ticks and leaves
            // instreamAd polls alone.
            removeMessages(instreamAdCountdown)

            // 检查播放器弱引用
            val activePlayer = playerRef?.get() ?: return

            // 检查广告信息是否有效
            if (activePlayer.adInfo != null) {
                sendEmptyMessageDelayed(instreamAdCountdown, 1000)
            }
        }
    }

    companion object {
        private const val DEFAULT_ZERO = 0

        // 进度处理器的消息类型
        const val instreamAd = 2
        /**
         * The three codes are distinct, so removeMessages and hasMessages act on one kind only.
         */
        const val instreamAdShow = 3
        const val instreamAdCountdown = 4

        /**
         * 获取视图的进度处理器
         */
        @JvmStatic
        fun progressHandlerOf(view: VideoPlayerView): ProgressHandler {
            // Creates the handler, and its view reference, on first use, exactly like the instance
            // method.
            return view.progressHandlerOrCreate()
        }

        /**
         * Ends or abandons an ad and returns to normal playback. skip true also empties the buffer
         * container and cancels the loader's timers. Polling restarts only if no instreamAd
         * message is already queued. The controller is then shown unless adSuppressed, an ad
         * showing, or a user pause prevents it. Exceptions are printed and swallowed.
         */
        @JvmStatic
        fun resetAdState(view: VideoPlayerView, skip: Boolean) {
            try {
                val controller = view.findViewById<VideoControllerView?>(R.id.controller)
                controller?.bufferAdTimeTextView?.text = null
                controller?.bufferAdTimeTextView?.visibility = View.GONE

                controller?.isTinyMode = false

                if (skip) {
                    val manager = AdSlotRefresh.INSTANCE
                    val root = controller?.bufferAdRoot
                    root?.removeAllViews()
                    root?.visibility =
                        View.GONE
                    manager.adLoader?.cancelTimers()
                }

                // 检查是否需要重新启动调度
                if (!progressHandlerOf(view).hasMessages(instreamAd)) {
                    progressHandlerOf(view).scheduleAdCheck()
                }

                // 确保控制器处于可见状态
                view.showControllerIfNeeded()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 处理缓冲广告逻辑
         */
        @JvmStatic
        fun processBufferAds(view: VideoPlayerView) {
            // Needs adInfo set and the player's duration known, since an unknown duration fails
            // the length check. Example: duration 1250 s, adRule 300. 625 > 300 passes, and 1250 /
            // 300 gives 4 with remainder 50. 50 < 150 drops one, leaving positions 300, 600 and
            // 900. At 280 s the next ad is 20 s away, under 150, so 300 is skipped.
            try {
                if (view.adInfo == null) return

                LogUtils.logDebug("开始处理缓冲广告")

                val adInfo = view.adInfo
                val adRule = adInfo?.adRule ?: 0
                val countDown = adInfo?.countDown ?: 0

                LogUtils.logDebug("插播广告的提示时间 -> $countDown")

                if (adRule <= 0 || countDown <= 0) {
                    LogUtils.logDebug("adRule <= 0 无效的广告设置")
                    view.adInfo = null
                    return
                }

                LogUtils.logDebug("插播广告的adRule -> $adRule")

                val videoDuration =
                    (view.findViewById<ExoPlayerView>(R.id.playerView)?.duration ?: DEFAULT_ZERO.toLong()) / 1000

                // 如果视频时长不超过规则时长的2倍，没有足够时间展示广告
                if (videoDuration / 2 <= adRule) {
                    // Clearing adInfo here also stops any later scheduleAdCheck from posting, so a
                    // short video gets no ads at all.
                    view.adInfo = null
                    LogUtils.logDebug("没有合适的展示广告的时机")
                    return
                }

                // 计算展示广告的次数
                val adCount = (videoDuration / adRule).toInt()

                // 如果最后一次广告展示到视频结束的时间太短，则减少一次展示
                val remainder: Long = videoDuration - adCount * adRule
                // Whole adRule periods in the video. The last one is dropped when fewer than half
                // a period would remain after it.
                var adjustedCount = adCount
                if (remainder < adRule / 2) {
                    adjustedCount--
                    LogUtils.logDebug("最后一次广告展示到视频结束的时间长度 -> $remainder，需要剔除最后一次广告展示")
                }
                LogUtils.logDebug("展示广告次数 -> $adjustedCount")

                // 使用SparseArray存储广告位置
                view.adPositions = SparseIntArray()
                // Keys run from 0 to adjustedCount - 1 in order, so valueAt(i) in the handler
                // returns the same value as get(i).
                for (i in 0..<adjustedCount) {
                    val adPosition = (i + 1) * adRule
                    view.adPositions!!.put(i, adPosition)
                }

                // 检查当前播放位置
                val currentPos =
                    (view.findViewById<ExoPlayerView>(R.id.playerView)?.currentPosition
                        ?: DEFAULT_ZERO.toLong()) / 1000
                // Reset on every call, so a skip chosen for an earlier video or position does not
                // carry over.
                view.skippedAdPosition = -1
                if (currentPos > 0) {
                    AppLogger.log(3, null, "播放器当前进度的位置 -> $currentPos")

                    // 计算当前应该处于哪个广告区间
                    val currentAdIndex = (currentPos / adRule).toInt()

                    // Picks the next position after the current second. An ad closer than half a
                    // period is marked skipped, so resuming just before an ad does not trigger it
                    // almost immediately.
                    if (currentAdIndex < view.adPositions!!.size()) {
                        val nextAdPosition: Int = view.adPositions!!.valueAt(currentAdIndex)
                        val timeUntilAd = nextAdPosition - currentPos
                        AppLogger.log(3, null, "距离最近一次展示广告还有 -> $timeUntilAd")

                        // 如果接近广告时间，标记为需要跳过的位置
                        if (timeUntilAd < adRule / 2) {
                            AppLogger.log(3, null, "第" + nextAdPosition + "个插播广告不在展示")
                            view.skippedAdPosition = nextAdPosition
                        }
                    }
                }

                // 启动广告检查调度
                if (view.adPositions!!.size() > 0) {
                    // Starts polling only when at least one position exists. If adjustedCount
                    // drops to 0, no check is scheduled.
                    view.progressHandlerOrCreate().scheduleAdCheck()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    interface OnBufferingListener {
        fun onBuffering(isBuffering: Boolean)
    }

    interface OnVideoCompleteListener {
        fun onVideoComplete(): Boolean
    }

    interface OnVideoErrorListener {
        fun onError(e: ExoPlaybackException?)
    }

    /**
     * Receives the position, in milliseconds, that stopPlayback read before stopping the player.
     */
    interface OnVideoPrepareStopListener {
        fun onPrepareStop(currentPosition: Long)
    }

    interface OnVideoPreparedListener {
        fun onPrepared()
    }
}
