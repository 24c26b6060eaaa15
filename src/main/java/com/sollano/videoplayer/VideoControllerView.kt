/*
 * Implements the overlay drawn on top of a video player. It draws the play, seek, zoom, lock,
 * speed, clarity, track and episode controls, passes taps on them to the VideoPlayer given through
 * setPlayer, and turns drags on the video into seeking, volume and screen-brightness changes. A
 * ControllerHandler on the main looper runs two timed jobs for it: a refresh of position, duration
 * and wall clock every second, and a hide message that clears the controls three seconds after the
 * last interaction. A single tap does not act at once; the view posts itself as a Runnable, so a
 * second tap within 300 ms can cancel it and be handled as a play/pause double tap. Fullscreen
 * moves the view's parent out of its own parent into the activity's content view and back, so the
 * remembered parent and height must come from an entry before any exit.
 */
package com.sollano.videoplayer

import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Point
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.provider.Settings
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsContextHolder
import app.util2.ContextUtils
import app.util2.TimeFormatUtils
import app.logging.core.impl.AppLogger
import app.player.listeners.Clarity
import app.player.listeners.ClaritySelectListener
import app.player.listeners.DismissProgressListener
import app.player.listeners.EpisodeListRunnable
import app.player.listeners.EpisodeTouchListener
import app.player.listeners.ProgressSeekListener
import app.player.listeners.SpeedSelectListener
import app.player.listeners.adapter.ClarityAdapter
import app.player.listeners.callback.AdVisibilityCallback
import app.player.listeners.callback.EpisodeClickCallback
import app.player.listeners.callback.PlayNextCallback
import app.player.listeners.callback.ScreenStatusCallback
import app.player.listeners.api.VideoPlayer
import app.player.listeners.base.BaseControllerView
import com.cntvall.mvideo.R
import com.umeng.analytics.MobclickAgent
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Registered in init as the click listener for every control, and posted as a Runnable for the
 * delayed single-tap toggle, so onClick and run both act on this one instance.
 */
class VideoControllerView(context: Context, attributeSet: AttributeSet) :
    BaseControllerView(context, attributeSet), View.OnClickListener, Runnable {

    /**
     * Created in init with a weak reference back to this view; clicks, toggleControllers and the
     * seek gesture restart its timers through resetHideTimer.
     */
    @JvmField
    val handler: ControllerHandler

    /**
     * True after toggleFullscreen moves the view into the content area, and forced true by
     * setScreenStatus and by updateZoomState; it decides whether the lock, speed, clarity, track,
     * episode and next controls appear.
     */
    var isFullscreen: Boolean = false
    /**
     * Holds the user's last play or pause choice: setPlaying(true) clears it, and a click or
     * double tap on a playing video sets it.
     */
    var userPaused: Boolean = false
    /**
     * While true, the handler's progress message returns without posting itself again, so the
     * one-second refresh stops until resetHideTimer sends a new one.
     */
    @JvmField
    var userSeeking: Boolean = false
    var isLastEpisode: Boolean = false
    /**
     * A value of 1 holds the view in fullscreen: toggleFullscreen returns at once and
     * updateZoomState removes the zoom button.
     */
    private var screenStatus: Int = 0
    /**
     * Set when toggleFullscreen enters fullscreen. parentView is the grandparent the player was
     * taken from, contentView is the player's direct parent that was moved, and savedHeight is
     * that parent's height, used to restore it on exit.
     */
    var parentView: ViewGroup? = null
    var contentView: View? = null
    var savedHeight: Int = 0
    var durationText: String? = null

    /**
     * The speed chosen in the side panel is read from this array by position, so its order must
     * match the speeds the panel lists; index 3, for example, sets 1.5f.
     */
    val speedOptions = arrayOf(0.75f, 1f, 1.25f, 1.5f, 2f)
    var episodeCurrent: Int = 0
    var episodeSize: Int = 0
    var episodeShowSelected: Boolean = false
    var episodeList: ArrayList<String>? = null

    /**
     * Labels in reversed track order, rebuilt by setCurrentClarity; a clarity choice maps a
     * position in this list back to a track index.
     */
    var clarityList: ArrayList<String>? = null
    /**
     * Longest gap in milliseconds between two ACTION_DOWN events that still counts as a double
     * tap; it also sets how long a single tap waits before it toggles the controls.
     */
    val doubleTapTimeout: Int = 300
    /**
     * Pixels a finger must travel on either axis before a drag is classed as seek, volume or
     * brightness.
     */
    val touchSlop: Int = 60
    /**
     * Set only by enterLiteMode. In this mode the controls shrink to the zoom button, and drags
     * and double-tap pause are ignored.
     */
    var isTinyMode: Boolean = false
    /**
     * uptimeMillis of the latest ACTION_DOWN; both double-tap detection and run's elapsed check
     * measure from it.
     */
    var lastTapTime: Long = 0
    /**
     * Flipped by the lock button in fullscreen. While true, drags are ignored, a double tap does
     * not pause and only the lock button shows.
     */
    var isLocked: Boolean = false
    /**
     * Created lazily by findViewCached.
     */
    var viewCache: HashMap<Int, View?>? = null

    /**
     * Time from the last ACTION_DOWN to the ACTION_UP that posted run, and later to run itself.
     */
    var lastElapsed: Long = 0

    @JvmField
    var player: VideoPlayer? = null
    /**
     * Set by a second ACTION_DOWN inside doubleTapTimeout and cleared on ACTION_UP; while it is
     * set, ACTION_MOVE returns false, so a double tap cannot start a drag gesture.
     */
    var isDoubleTap: Boolean = false

    var downX: Float = 0f
    var downY: Float = 0f
    /**
     * At most one of these becomes true per drag. They are reset on ACTION_DOWN and chosen once
     * the drag first passes touchSlop.
     */
    var isVolumeGesture: Boolean = false
    var isBrightnessGesture: Boolean = false
    var isSeekGesture: Boolean = false
    /**
     * Captured when a gesture is classed, so each move computes an absolute target from the start
     * instead of adding up small steps.
     */
    var startVolume: Int = 0
    var startBrightness: Float = 0f
    var startPosition: Long = 0

    var volumeDialog: Dialog? = null
    var volumeIcon: ImageView? = null
    var volumeText: TextView? = null
    var volumeProgress: ProgressBar? = null

    var brightnessDialog: Dialog? = null
    var brightnessText: TextView? = null
    var brightnessProgress: ProgressBar? = null

    /**
     * Assigned together with seekDialog when it is first built, so they are set whenever
     * seekDialog is non-null.
     */
    lateinit var dialogSeekTime: TextView
    lateinit var dialogTotalTime: TextView
    lateinit var dialogIcon: ImageView
    lateinit var dialogProgressBar: ProgressBar

    var seekDialog: Dialog? = null

    var playNextListener: PlayNextCallback? = null
    var screenListener: ScreenStatusCallback? = null
    var playStatusListener: AdVisibilityCallback? = null
    var episodeListener: EpisodeClickCallback? = null

    var audioManager: AudioManager? = null


    /**
     * Runs on the main looper and holds the controller only weakly, so queued messages do not keep
     * a detached view alive; once the reference is cleared, messages do nothing.
     */
    class ControllerHandler : Handler(Looper.getMainLooper()) {
        var controller: WeakReference<VideoControllerView>? = null

        // what 1: refresh the progress, what 0: hide the controllers
        override fun dispatchMessage(msg: Message) {
            // The base dispatch runs before the what-based handling below, so handleMessage and
            // any message callback still run.
            super.dispatchMessage(msg)
            if (controller != null) {
                val vc = controller!!.get()
                if (vc != null) {
                    when (msg.what) {
                        1 -> {
                            // No player, a player that is not ready, or a user seek ends the loop,
                            // because returning here skips the repost at the end; only a later
                            // resetHideTimer starts it again.
                            if (vc.player == null || !vc.player!!.isReady() || vc.userSeeking) {
                                return
                            }
                            val pos = vc.player!!.getCurrentPosition()
                            val duration = vc.player!!.getDuration()
                            vc.setProgress(pos)// 播放中的进度
                            vc.setDuration(duration) // 播放的总时间
                            // tvTimes may be absent from the layout, hence the nullable lookups;
                            // when present it shows the device's wall-clock time, renewed on each
                            // tick.
                            vc.findViewCached<TextView?>(R.id.tvTimes)?.visibility = View.VISIBLE
                            vc.findViewCached<TextView?>(R.id.tvTimes)?.let {
                                it.text =SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(System.currentTimeMillis()))
                            }
                            // Posting what 1 again every 1000 ms keeps position, duration and
                            // clock current while the player stays ready.
                            sendEmptyMessageDelayed(
                                1,
                                1000L
                            )
                        }

                        0 -> {
                            // Hiding is followed by clearing every queued message, which also
                            // stops the one-second refresh until the next resetHideTimer.
                            vc.hideControllers()
                            removeCallbacksAndMessages(null)
                        }
                    }
                }
            }
        }

        /**
         * Restarts both jobs: any queued refresh is replaced by one that runs at once, and any
         * pending hide moves to 3000 ms from now. Calling it on each interaction keeps the
         * controls up while the user keeps touching them.
         */
        fun resetHideTimer() {
            removeMessages(1)
            sendEmptyMessage(1)
            removeMessages(0)
            sendEmptyMessageDelayed(0, 3000L)
        }
    }

    private fun dismissBrightnessDialog() {
        brightnessDialog?.dismiss()
    }

    private fun dismissVolumeDialog() {
        // Any exception from dismissing is caught and printed, so hiding the controls goes on
        // regardless.
        try {
            volumeDialog?.let { if (it.isShowing) it.dismiss() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateLockButton() {
        // In fullscreen outside lite mode the lock button is shown; inline it is removed from
        // layout; a fullscreen view in lite mode is left as it is.
        if (isFullscreen && (findViewCached<Button>(R.id.btnLock).visibility != VISIBLE) && !isTinyMode) {
            findViewCached<Button>(R.id.btnLock).visibility = VISIBLE
        } else if (!isFullscreen && (findViewCached<Button>(R.id.btnLock).visibility != GONE)) {
            findViewCached<Button>(R.id.btnLock).visibility = GONE
        }
    }

    private fun updateClarityVisibility() {
        // A clarity button with no label is left alone, so it only appears after setCurrentClarity
        // has given it text.
        if (findViewCached<TextView>(R.id.tvClarity).text.isNullOrEmpty()) {
            return
        }
        val visibility = if (isFullscreen && (!isTinyMode)) VISIBLE else GONE
        findViewCached<TextView>(R.id.tvClarity).visibility = visibility
    }

    /**
     * Builds the centred, wrap-content popups used by the seek, volume and brightness gestures;
     * each is built once and reused.
     */
    private fun createDialog(dialogView: View): Dialog {
        val dialog = Dialog(context, R.style.jz_style_dialog_progress)
        dialog.setContentView(dialogView)
        val window = dialog.window!!
        // These flags keep the popup from taking focus or touches, so the drag that opened it
        // keeps reaching this view and later moves can update it.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        //获取dialog布局的参数
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        //赋值给dialog
        window.attributes = lp
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return dialog
    }


    /**
     * True when either ad container is visible.
     */
    override fun isAdShowing(): Boolean {
        return findViewCached<RelativeLayout>(R.id.pauseAdRoot).visibility == View.VISIBLE ||
                findViewCached<RelativeLayout>(R.id.bufferAdRoot).visibility == View.VISIBLE
    }

    /**
     * Switches to the small-window layout where only the zoom button stays; nothing in this class
     * sets isTinyMode back to false.
     */
    override fun enterLiteMode() {
        isTinyMode = true
        findViewCached<RelativeLayout>(R.id.layoutZoom).visibility = View.VISIBLE
        findViewCached<RelativeLayout>(R.id.layoutPlay).visibility = View.GONE
        findViewCached<SeekBar>(R.id.seekBar).visibility = View.GONE
        findViewCached<TextView>(R.id.tvVideoTime).visibility = View.GONE
        findViewCached<RelativeLayout>(R.id.layoutNext).visibility = View.GONE
        findViewCached<TextView>(R.id.tvEpisode).visibility = View.GONE
        findViewCached<TextView>(R.id.tvClarity).visibility = View.GONE
        findViewCached<TextView>(R.id.tvSpeed).visibility = View.GONE
        findViewCached<TextView>(R.id.tvRadio).visibility = View.GONE
        findViewCached<Button>(R.id.btnLock).visibility = View.GONE
    }

    private fun hideSpeedClarity() {
        findViewCached<RightControllerView>(R.id.speedClarityView).visibility = View.GONE
    }

    override fun hideControllers() {
        // The main bar and the lock button use INVISIBLE rather than GONE, so they keep their
        // space; a value that is already set is not set again.
        if (findViewCached<LinearLayout>(R.id.layoutController).visibility != INVISIBLE) {
            findViewCached<LinearLayout>(R.id.layoutController).visibility =
                INVISIBLE
        }

        if (findViewCached<Button>(R.id.btnLock).visibility != INVISIBLE) {
            findViewCached<Button>(R.id.btnLock).visibility = INVISIBLE
        }
        // The top bar is hidden only once the player reports ready; before that, hiding the
        // controllers leaves it visible.
        if (player != null && player!!.isReady()) {
            findViewCached<RelativeLayout>(R.id.layoutVideoTop).visibility =
                INVISIBLE
        } else {
            findViewCached<RelativeLayout>(R.id.layoutVideoTop).visibility =
                VISIBLE
        }

        if (isSpeedClarityShowing()) {
            hideSpeedClarity()
        }
        // Hiding also closes the volume popup, the cover image, the episode list and the clock.
        dismissVolumeDialog()
        hideCover()
        findViewCached<ControllerEpisodeListView>(R.id.episodeView).visibility = View.GONE
        findViewCached<TextView?>(R.id.tvTimes)?.visibility = View.GONE
    }

    override fun hideCover() {
        findViewCached<ImageView>(R.id.ivVideo).visibility = View.GONE
    }

    /**
     * When the view is locked outside lite mode, the main bar stays hidden, so the lock button's
     * visibility decides whether a tap hides or shows.
     */
    private fun isControllerShowing(): Boolean {
        if (isLocked && !isTinyMode) {
            return findViewCached<Button>(R.id.btnLock).visibility == VISIBLE
        }
        return findViewCached<LinearLayout>(R.id.layoutController).visibility == VISIBLE
    }

    private fun isSpeedClarityShowing(): Boolean {
        return findViewCached<RightControllerView>(R.id.speedClarityView).visibility == VISIBLE
    }

    /**
     * One listener serves every control. Each branch compares v with the cached view for that id,
     * which matches because init wired the listeners through the same findViewCached lookups.
     */
    override fun onClick(v: View) {
        // Every click counts as interaction and restarts the refresh and the three-second hide.
        handler.resetHideTimer()
        when (v) {
            findViewCached<Button>(R.id.btnLock) -> {
                // Locking is only offered in fullscreen.
                if (!isFullscreen) {
                    return
                }
                toggleControllers()
                // toggleControllers runs with the old lock state, then the flag flips and
                // updateControllerState lays the bar out for the new one: locked leaves only the
                // lock button, and unlocked shows the bar again.
                isLocked = !isLocked
                updateControllerState()
                findViewCached<Button>(R.id.btnLock).setBackgroundResource(
                    if (isLocked) R.drawable.video_ic_lock_screen else R.drawable.video_ic_unlock_screen
                )
            }

            findViewCached<LinearLayout>(R.id.viewBack) -> {
                ContextUtils.getActivity(context)?.onBackPressed()
            }

            findViewCached<TextView>(R.id.tvVideoTitle) -> {
                ContextUtils.getActivity(context)?.onBackPressed()
            }

            findViewCached<RelativeLayout>(R.id.layoutPlay) -> {
                // userPaused takes the current playing state: a playing video is paused and marked
                // user-paused; a paused video, or no player, resumes. The listener receives the
                // new playing state.
                userPaused = player?.isPlaying ?: false
                setPlaying(!userPaused)
                playStatusListener?.onPlayStatusChanged(!userPaused)
            }

            findViewCached<RelativeLayout>(R.id.layoutZoom) -> {
                toggleFullscreen()
            }

            // The speed and track buttons open the same side panel, and the pause ad is hidden
            // while it is open.
            findViewCached<TextView>(R.id.tvSpeed) -> {
                hideControllers()
                findViewCached<RightControllerView>(R.id.speedClarityView).visibility = View.VISIBLE
                findViewCached<RelativeLayout>(R.id.pauseAdRoot).visibility = View.GONE
            }

            findViewCached<TextView>(R.id.tvRadio) -> {
                hideControllers()
                findViewCached<RightControllerView>(R.id.speedClarityView).visibility = View.VISIBLE
                findViewCached<RelativeLayout>(R.id.pauseAdRoot).visibility = View.GONE
            }

            findViewCached<TextView>(R.id.tvClarity) -> {
                // Without a track list from the player, the clarity panel does not open.
                if (player == null || player!!.getVideoTrackInfoList() == null) {
                    return
                }
                hideControllers()
                findViewCached<RightControllerView>(R.id.speedClarityView).visibility = View.VISIBLE
                findViewCached<RelativeLayout>(R.id.pauseAdRoot).visibility = View.GONE
            }

            findViewCached<LinearLayout>(R.id.errorLayout) -> {
                // Clicks on the hidden error view do nothing; a retry shows the loader and hides
                // the error view and the pause ad.
                if (findViewCached<LinearLayout>(R.id.errorLayout).visibility == View.VISIBLE) {
                    setLoading(true)
                    findViewCached<LinearLayout>(R.id.errorLayout).visibility = View.GONE
                    player?.retry()
                    findViewCached<RelativeLayout>(R.id.pauseAdRoot).visibility = View.GONE
                }
            }

            findViewCached<Button>(R.id.btnReplay) -> {
                if (findViewCached<Button>(R.id.btnReplay).visibility == View.VISIBLE) {
                    // Replay resets the bar to zero, seeks the player to the start and retries;
                    // like the error view, it acts only while its button is visible.
                    setProgress(0)
                    setLoading(true)
                    findViewCached<Button>(R.id.btnReplay).visibility = View.GONE
                    player?.seekTo(0)
                    player?.retry()
                }
            }

            findViewCached<RelativeLayout>(R.id.layoutNext) -> {
                playNextListener?.onPlayNext()
                findViewCached<RelativeLayout>(R.id.pauseAdRoot).visibility = View.GONE
            }

            findViewCached<TextView>(R.id.tvEpisode) -> {
                // The episode list opens only when there are episodes; the pause ad is hidden
                // either way.
                if (episodeList != null && episodeList!!.isNotEmpty()) {
                    hideControllers()
                    findViewCached<ControllerEpisodeListView>(R.id.episodeView).visibility =
                        View.VISIBLE

                    findViewCached<ControllerEpisodeListView>(R.id.episodeView).episodeListener =
                        episodeListener
                    // Filling the list is posted to the view's queue rather than done now, so it
                    // runs after the visibility change; the current episode, selection flag and
                    // size are copied into the runnable at click time.
                    findViewCached<ControllerEpisodeListView>(R.id.episodeView)
                        .post(
                            EpisodeListRunnable(
                                findViewCached<ControllerEpisodeListView>(R.id.episodeView),
                                episodeList!!, episodeCurrent, episodeShowSelected, episodeSize
                            ))
                }
                findViewCached<RelativeLayout>(R.id.pauseAdRoot).visibility = View.GONE
            }
        }
    }

    /**
     * Handles taps and drags on the video area. Returning true keeps the rest of a gesture coming
     * to this view. A player that exists but is not ready lets every event fall through, while a
     * null player does not.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (player != null && !player!!.isReady()) {
            return false
        }
        event ?: return false
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
                isVolumeGesture = false
                isBrightnessGesture = false
                isSeekGesture = false
                // Example: a down at 5000 ms after one at 4800 ms is 200 ms apart, which is within
                // 300, so it is a double tap and the pending single-tap toggle is cancelled.
                if ((SystemClock.uptimeMillis() - lastTapTime) <= doubleTapTimeout) {
                    isDoubleTap = true
                    // 移除掉第二次调用点击回调导致控制器被频繁的显隐
                    removeCallbacks(this)
                }
                lastTapTime = SystemClock.uptimeMillis()
            }

            MotionEvent.ACTION_MOVE -> {
                // A double tap never turns into a drag.
                if (isDoubleTap) {
                    return false
                }
                // In lite mode any popup left open is closed and drags do nothing.
                if (isTinyMode) {
                    dismissVolumeDialog()
                    dismissBrightnessDialog()
                    seekDialog?.dismiss()
                    return false
                }
                // Drag gestures need fullscreen, no open side panel and no lock.
                if (!isFullscreen || isSpeedClarityShowing() || isLocked) {
                    return false
                }

                var deltaX = x - downX
                var deltaY = y - downY
                val absDeltaX = Math.abs(deltaX)
                val absDeltaY = Math.abs(deltaY)

                // Width and height come from the display, so gesture zones and scaling are
                // measured against the screen, not against this view.
                val activity = ContextUtils.getActivity(context)!!
                val windowManager = activity.windowManager
                val outMetrics = Point()
                windowManager.defaultDisplay.getSize(outMetrics)
                val width = outMetrics.x
                val height = outMetrics.y
                // A drag is classed only once, on the first move beyond touchSlop on either axis;
                // after that the same mode continues until the next ACTION_DOWN.
                if (!isSeekGesture && !isVolumeGesture && !isBrightnessGesture &&
                    (absDeltaX > touchSlop || absDeltaY > touchSlop)
                ) {
                    // 隐藏相关UI
                    hideSpeedClarity()
                    hideCover()
                    hideControllers()

                    // Seek zone: the finger went down in the top 80% of the screen and within the
                    // central 90% across, and it moved less than touchSlop vertically. On a 2000
                    // by 1000 screen, a down at (1000, 500) moving to (1100, 510) qualifies: 100 >
                    // 60 across, 10 < 60 down, 500 ≤ 800, and 100 ≤ 1000 ≤ 1900.
                    if (downY <= height * 0.8 && absDeltaY < touchSlop &&
                        downX >= width * 0.05 && downX <= width * 0.95
                    ) {
                        // 触发seek操作
                        handler.removeCallbacksAndMessages(null)
                        // The handler queue has just been cleared, and the position at this moment
                        // becomes the base that every later move of this drag is measured from.
                        startPosition = player?.getCurrentPosition() ?: 0
                        isSeekGesture = true
                    } else if (absDeltaX < touchSlop) {
                        // Otherwise a mostly vertical drag sets brightness on the left 40% of the
                        // screen or volume on the right 45%; one that starts in the band between
                        // does nothing. A drag that fails every test stays unclassed, so a later
                        // move can try again.
                        if (downX < width * 0.4) {
                            // 调节屏幕亮度
                            isBrightnessGesture = true
                            val activity = ContextUtils.getActivity(context)
                            val lp = activity?.window?.attributes
                            val currentBrightness = lp!!.screenBrightness
                            // A negative window brightness means the window follows the system, so
                            // the start is read from the system setting on its 0–255 scale;
                            // otherwise the window's 0–1 value is scaled to that range, so 0.5
                            // becomes 127.5. If the setting is missing, startBrightness keeps its
                            // earlier value.
                            if (currentBrightness < 0) {
                                try {
                                    val brightness = Settings.System.getInt(
                                        context.contentResolver,
                                        Settings.System.SCREEN_BRIGHTNESS
                                    )
                                    startBrightness = brightness.toFloat()
                                } catch (e: Settings.SettingNotFoundException) {
                                    e.printStackTrace()
                                }

                            } else {
                                startBrightness = 255 * currentBrightness
                            }
                        } else if (downX > width * 0.55) {
                            // 调节系统音量
                            isVolumeGesture = true
                            // Starts from the current music-stream volume, or from 0 without an
                            // AudioManager.
                            startVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
                        }
                    }
                }

                if (isSeekGesture) {
                    val screenWidth = width
                    // With no player the duration is 0, which clamps every seek target to 0.
                    val totalDuration = player?.getDuration() ?: 0L

                    val delta = deltaX / screenWidth
                    val totalSeekDuration = 10 * 60 * 1000 // 10 minutes
                    // Dragging across the full screen width moves 10 minutes from where the
                    // gesture started. For example, on a 2000 px wide screen a 500 px drag right
                    // gives 0.25 × 600000 = 150000 ms, so 2.5 minutes after startPosition. The
                    // result is kept between zero and the duration.
                    var seekTime = (delta * totalSeekDuration + startPosition).toLong()
                    if (seekTime > totalDuration) {
                        seekTime = totalDuration
                    }
                    if (seekTime < 0) {
                        seekTime = 0
                    }
                    val seekTimeStr = TimeFormatUtils.formatDuration(seekTime)
                    val totalTimeStr = TimeFormatUtils.formatDuration(totalDuration)

                    // The seek popup and its views are built once and reused by later drags.
                    if (seekDialog == null) {
                        val seekView = LayoutInflater.from(getContext())
                            .inflate(R.layout.jz_dialog_progress, null)

                        dialogProgressBar =
                            seekView.findViewById<View>(R.id.duration_progressbar) as ProgressBar
                        dialogSeekTime = seekView.findViewById<View>(R.id.tv_current) as TextView
                        dialogTotalTime = seekView.findViewById<View>(R.id.tv_duration) as TextView
                        dialogIcon = seekView.findViewById<View>(R.id.duration_image_tip) as ImageView
                        seekDialog = createDialog(seekView)
                    }

                    try {
                        // Showing is guarded so repeated moves do not show it again, and a failing
                        // show is only printed.
                        seekDialog?.let { if (!it.isShowing) it.show() }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    dialogSeekTime.text = seekTimeStr
                    dialogTotalTime.text = " / $totalTimeStr"
                    // Percent of the duration: 90000 ms reached of 360000 ms shows 25. A zero or
                    // unknown duration shows 0 and avoids dividing by zero.
                    dialogProgressBar.progress =
                        if (totalDuration <= 0L) 0 else (seekTime * 100 / totalDuration).toInt()
                    // The icon follows the drag direction measured from where the gesture started,
                    // not from the last move.
                    if (deltaX > 0) {
                        dialogIcon.setBackgroundResource(R.drawable.jz_forward_icon)
                    } else {
                        dialogIcon.setBackgroundResource(R.drawable.jz_backward_icon)
                    }
                    handler.resetHideTimer()
                    // The dismiss listener is replaced on every move, so when ACTION_UP dismisses
                    // the popup it holds the last computed seekTime.
                    seekDialog?.setOnDismissListener(DismissProgressListener(this, seekTime))
                }

                if (isVolumeGesture) {
                    // Screen y grows downward, so the sign is flipped to make an upward drag raise
                    // the volume.
                    deltaY = -deltaY
                    val maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)!!
                    // Scaled by screen width: on a 2000 px wide screen with a maximum of 15, a 400
                    // px upward drag adds 400 / 2000 × 15 = 3 steps, so a start of 5 is set to 8,
                    // with any fraction cut off by toInt.
                    val deltaVolume = (deltaY / width) * maxVolume
                    audioManager?.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        (startVolume + deltaVolume).toInt(),
                        0
                    )
                    // The label starts from the unclamped value, so 8 of 15 gives 53; it is
                    // clamped to 0–100 only for the text and bar below.
                    var volumePercent = ((startVolume + deltaVolume) * 100 / maxVolume).toInt()

                    if (volumeDialog == null) {
                        val localView = LayoutInflater.from(context)
                            .inflate(R.layout.jz_dialog_volume, null)
                        volumeIcon = localView.findViewById<View>(R.id.volume_image_tip) as ImageView
                        volumeText = localView.findViewById<View>(R.id.tv_volume) as TextView
                        volumeProgress = localView.findViewById<View>(R.id.volume_progressbar) as ProgressBar
                        volumeDialog = createDialog(localView)
                    }
                    if (volumeDialog?.isShowing == false) {
                        volumeDialog?.show()
                    }

                    // The muted icon is chosen before clamping, so any drag below zero shows it.
                    volumeIcon?.setBackgroundResource(if (volumePercent <= 0) R.drawable.jz_close_volume else R.drawable.jz_add_volume)
                    if (volumePercent > 100) {
                        volumePercent = 100
                    } else if (volumePercent < 0) {
                        volumePercent = 0
                    }
                    volumeText?.text = "$volumePercent%"
                    volumeProgress?.progress = volumePercent
                }

                if (isBrightnessGesture) {
                    deltaY = -deltaY
                    // Same width-based scaling on a 0–255 range: from 127.5, a 500 px upward drag
                    // on a 2000 px screen adds 63.75, giving 191.25 / 255 = 0.75.
                    val deltaBrightness = deltaY / width * 255
                    val activity = ContextUtils.getActivity(context)
                    if (activity != null) {
                        val lp = activity.window.attributes
                        val targetBrightness = startBrightness + deltaBrightness
                        val newBrightness = targetBrightness / 255
                        // The window value is kept between 0.01 and 1, with 0.01 rather than 0 as
                        // the floor for the lowest setting.
                        if (newBrightness >= 1) {
                            lp?.screenBrightness = 1f
                        } else if (newBrightness <= 0) {
                            lp?.screenBrightness = 0.01f
                        } else {
                            lp?.screenBrightness = newBrightness
                        }

                        // Writing the attributes back applies the brightness to this activity's
                        // window only; from then on the value is non-negative, so later gestures
                        // start from the window value instead of the system setting.
                        activity.window.attributes = lp

                        // The label percent is clamped to 0–100 below; the example above gives
                        // 191.25 × 100 / 255 = 75.
                        var brightnessPercent = ((startBrightness + deltaBrightness) * 100 / 255).toInt()
                        if (brightnessDialog == null) {
                            val localView = LayoutInflater.from(context)
                                .inflate(R.layout.jz_dialog_brightness, null)
                            brightnessText =
                                localView.findViewById<View>(R.id.tv_brightness) as TextView
                            brightnessProgress =
                                localView.findViewById<View>(R.id.brightness_progressbar) as ProgressBar
                            brightnessDialog = createDialog(localView)
                        }

                        if (brightnessDialog?.isShowing == false) {
                            brightnessDialog?.show()
                        }

                        if (brightnessPercent > 100) {
                            brightnessPercent = 100
                        } else if (brightnessPercent < 0) {
                            brightnessPercent = 0
                        }
                        brightnessText?.text = "$brightnessPercent%"
                        brightnessProgress?.progress = brightnessPercent
                    }
                }

            }

            MotionEvent.ACTION_UP -> {
                // 隐藏相关UI
                dismissVolumeDialog()
                dismissBrightnessDialog()
                seekDialog?.dismiss()
                // While locked, a double tap takes the single-tap path, so it neither pauses nor
                // resumes.
                if (isDoubleTap && !isLocked) {
                    //双击 暂停和播放
                    isDoubleTap = false
                    // In lite mode the double tap is consumed without changing playback.
                    if (isTinyMode) {
                        return true
                    }
                    // The state is read before toggling, and the listener gets its opposite, which
                    // is the new playing state; the hide timer restarts only if the controls are
                    // up.
                    val playing = player?.isPlaying ?: false
                    if (playing) {
                        userPaused = true
                        setPlaying(false)
                    } else {
                        userPaused = false
                        setPlaying(true)
                    }
                    if (isControllerShowing()) {
                        handler.resetHideTimer()
                    }

                    playStatusListener?.onPlayStatusChanged(!playing)
                } else {
                    // A single tap first closes an open episode list; only when none is open does
                    // it schedule the controller toggle.
                    isDoubleTap = false
                    // 处理单击事件
                    if (findViewCached<ControllerEpisodeListView>(R.id.episodeView).visibility != View.GONE) {
                        findViewCached<ControllerEpisodeListView>(R.id.episodeView).visibility =
                            View.GONE
                    } else {
                        // 延时执行点击操作，防止双击事件到来时重复触发点击消息回调
                        lastElapsed = SystemClock.uptimeMillis() - lastTapTime
                        // The toggle runs doubleTapTimeout after the tap's ACTION_DOWN: a tap
                        // pressed at 1000 ms and lifted at 1120 ms posts run with a 300 − 120 =
                        // 180 ms delay. A press held past 300 ms gives a negative delay, so run is
                        // queued without waiting.
                        postDelayed(this, (doubleTapTimeout - lastElapsed))
                    }
                }
            }

            else -> {
            }
        }

        // Every event that reaches this point reports consumed; only the early returns above do
        // not.
        return true
    }

    /**
     * Returns the overlay to a loading state: the loader is on, the side panel, replay and error
     * views are off, and the gesture popups are closed.
     */
    override fun resetState() {
        setLoading(true)
        hideSpeedClarity()
        findViewCached<Button>(R.id.btnReplay).visibility = View.GONE
        findViewCached<LinearLayout>(R.id.errorLayout).visibility = View.GONE
        dismissVolumeDialog()
        dismissBrightnessDialog()
    }

    /**
     * Fills the clarity label and both horizontal lists in the side panel from the player's track
     * list. A null clarity hides the button; without a track list the method returns before
     * anything else, including the selection listener at the end.
     */
    override fun setCurrentClarity(clarity: Clarity?) {
        AppLogger.log(Log.ERROR, null, "setCurrentClarity....${clarity?.label}")
        if (clarity == null) {
            findViewCached<TextView>(R.id.tvClarity).visibility = View.GONE
            return
        }
        val clarityGroup = player?.getVideoTrackInfoList() ?: return
        val clarityCount = clarityGroup.size
        findViewCached<TextView>(R.id.tvClarity).text = clarity.label
        if (isFullscreen) {
            findViewCached<TextView>(R.id.tvClarity).visibility = View.VISIBLE
        }
        // Labels are copied from the track list, skipping null ones, then reversed, so the first
        // entry in the list is the last track.
        clarityList = ArrayList(clarityCount)
        for (clarityInfo in clarityGroup) {
            clarityInfo.label?.let { clarityList?.add(it) }
        }
        clarityList?.reverse()
        val speedClarityView = findViewCached<RightControllerView>(R.id.speedClarityView)

        // With no labels the side panel is emptied; otherwise it receives the labels and, if it
        // holds the speed list, both adapters are rebuilt.
        if (clarityList != null && clarityList!!.isEmpty()) {
            speedClarityView.removeAllViews()
        } else {
            speedClarityView.clarities = clarityList

            if (speedClarityView.findViewById<RecyclerView>(R.id.speedRecycler) != null) {
                //速度
                speedClarityView.findViewById<RecyclerView>(R.id.speedRecycler)!!.layoutManager =
                    LinearLayoutManager(speedClarityView.context, LinearLayoutManager.HORIZONTAL, false)
                speedClarityView.findViewById<RecyclerView>(R.id.speedRecycler)!!.setHasFixedSize(true)
                val speedAdapter = ClarityAdapter(
                    speedClarityView.speedIndex,
                    speedClarityView.speeds.toCollection(ArrayList())
                )
                // The speed list starts from the panel's own speedIndex and speeds.
                speedAdapter.callback = SpeedSelectListener(speedClarityView, speedAdapter)
                speedClarityView.findViewById<RecyclerView>(R.id.speedRecycler)!!.adapter = speedAdapter

                //清晰度
                if (clarityList!!.size > 0) {
                    speedClarityView.findViewById<RecyclerView>(R.id.clarityRecycler)!!.layoutManager =
                        LinearLayoutManager(
                            speedClarityView.context,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                    speedClarityView.findViewById<RecyclerView>(R.id.clarityRecycler)!!
                        .setHasFixedSize(true)
                    // The clarity list marks position 0 as selected, which after the reversal is
                    // the last track in the player's list.
                    val clarityAdapter = ClarityAdapter(0, clarityList!!).apply {
                        callback = ClaritySelectListener(speedClarityView, this, clarityList!!)
                    }
                    speedClarityView.findViewById<RecyclerView>(R.id.clarityRecycler)!!.adapter =
                        clarityAdapter
                }
            }
        }

        // Routes panel selections by type: 0 is speed, 1 is clarity and 2 is the radio track.
        findViewCached<RightControllerView>(R.id.speedClarityView).setOnSpeedClarityClickListener(
            object : RightControllerView.OnSpeedClarityClickListener {
                override fun onSelected(type: Int, index: Int, value: String) {
                    when (type) {
                        0 -> {
                            findViewCached<TextView>(R.id.tvSpeed).text = value
                            hideSpeedClarity()
                            // The index is used directly in speedOptions: index 2 sets 1.25f and
                            // sends "1.25" in the analytics event.
                            player?.setSpeed(speedOptions[index])
                            val speed = speedOptions[index].toString()
                            val par = hashMapOf<String, Any>("speed" to speed)
                            MobclickAgent.onEventObject(AnalyticsContextHolder.context, "event_video_detail", par)
                            Log.d("analysis", "event_video_detail -> $par")
                        }

                        1 -> {
                            //清晰度
                            findViewCached<TextView>(R.id.tvClarity).text = value

                            val clarityInfoGroupSize = clarityList!!.size
                            // Converts back from the reversed list: with 3 labels, index 0 asks
                            // the player for track 2, and index 2 for track 0.
                            val clarityIndex = clarityInfoGroupSize - 1 - index
                            player?.setClarity(clarityIndex)
                        }

                        2 -> {
                            findViewCached<TextView>(R.id.tvRadio).text = value
                            player?.setRadio(index)
                        }
                    }
                    // 隐藏状态栏和导航栏
                    val activity = ContextUtils.getActivity(context)!!
                    // After any selection, navigation and status bars are hidden with the sticky
                    // immersive flag, so a swipe brings them back only briefly; a failure is only
                    // printed.
                    try {
                        activity.window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )

    }

    /**
     * durationText feeds the label built in setProgress. The seek bar's maximum changes only for a
     * positive duration, so an unknown length leaves the earlier maximum in place.
     */
    override fun setDuration(duration: Long) {
        durationText = TimeFormatUtils.formatDuration(duration)
        if (duration > 0) {
            findViewCached<SeekBar>(R.id.seekBar).max = duration.toInt()
        }
    }

    override fun setLoading(loading: Boolean) {
        findViewCached<ProgressBar>(R.id.loading).visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Updates the play icon and drives the player; starting also clears userPaused and hides the
     * pause ad, while pausing leaves userPaused as the caller set it.
     */
    override fun setPlaying(playing: Boolean) {
        if (playing) {
            userPaused = false
            findViewCached<View>(R.id.viewPlay).setBackgroundResource(R.drawable.video_ic_pause)
            player?.start()
            findViewCached<RelativeLayout>(R.id.pauseAdRoot).visibility = View.GONE
        } else {
            findViewCached<View>(R.id.viewPlay).setBackgroundResource(R.drawable.video_ic_play)
            player?.pause()
        }
    }

    /**
     * The seek bar uses the same units as the position because setDuration sets its max to the
     * duration: 90000 of 360000 fills a quarter. Before any duration arrives, the label shows
     * "00:00" as the total.
     */
    override fun setProgress(position: Long) {
        findViewCached<TextView>(R.id.tvVideoTime).text =
            String.format(Locale.getDefault(), "%s/%s", TimeFormatUtils.formatDuration(position), durationText ?: "00:00")
        findViewCached<SeekBar>(R.id.seekBar).progress = position.toInt()
        // The secondary bar receives the buffered position in the same units, or 0 without a
        // player.
        val percent = player?.getBufferedPosition()?.toInt() ?: 0
        findViewCached<SeekBar>(R.id.seekBar).secondaryProgress = percent
    }

    /**
     * Stores the status and marks the view fullscreen whatever the value; updateZoomState changes
     * the layout only when the status is 1.
     */
    override fun setScreenStatus(screenStatus: Int) {
        this.screenStatus = screenStatus
        isFullscreen = true
        updateZoomState()
    }

    /**
     * Showing a title also resets the track button to its default text.
     */
    override fun setTitle(title: String?) {
        findViewCached<TextView>(R.id.tvVideoTitle).visibility = View.VISIBLE
        findViewCached<TextView>(R.id.tvVideoTitle).text = title
        findViewCached<TextView>(R.id.tvRadio).text="自动"
    }

    override fun setUserPause(pause: Boolean) {
        userPaused = pause
    }

    /**
     * Decides what a single tap does: an open side panel is closed, visible controls are hidden,
     * and hidden controls are shown with the hide timer started. In lite mode, showing brings back
     * only the top bar, the main bar and the zoom button.
     */
    fun toggleControllers() {

        if (isSpeedClarityShowing()) {
            hideSpeedClarity()
        } else if (isControllerShowing()) {
            hideControllers()
            // After hiding, lite mode also removes the other controls from layout and returns;
            // outside lite mode, the play, seek and time views are set visible inside the
            // now-invisible bar, ready for the next show.
            if (isTinyMode) {
                findViewCached<RelativeLayout>(R.id.layoutNext).visibility = View.GONE

                findViewCached<TextView>(R.id.tvEpisode).visibility = View.GONE
                findViewCached<TextView>(R.id.tvClarity).visibility = View.GONE
                findViewCached<TextView>(R.id.tvSpeed).visibility = View.GONE
                findViewCached<TextView>(R.id.tvRadio).visibility = View.GONE
                findViewCached<RelativeLayout>(R.id.layoutPlay).visibility = View.GONE

                findViewCached<SeekBar>(R.id.seekBar).visibility = View.GONE
                findViewCached<TextView>(R.id.tvVideoTime).visibility = View.GONE
                return
            }
            findViewCached<RelativeLayout>(R.id.layoutPlay).visibility = View.VISIBLE
            findViewCached<SeekBar>(R.id.seekBar).visibility = View.VISIBLE
            findViewCached<TextView>(R.id.tvVideoTime).visibility = View.VISIBLE
            // Fullscreen adds the next button (unless this is the last episode) and the episode,
            // clarity, speed and track buttons.
            if (isFullscreen) {
                if (isLastEpisode) {
                    findViewCached<RelativeLayout>(R.id.layoutNext).visibility = View.GONE

                } else {

                    findViewCached<RelativeLayout>(R.id.layoutNext).visibility = View.VISIBLE
                }
                findViewCached<TextView>(R.id.tvEpisode).visibility = View.VISIBLE
                findViewCached<TextView>(R.id.tvClarity).visibility = View.VISIBLE
                findViewCached<TextView>(R.id.tvSpeed).visibility = View.VISIBLE
                findViewCached<TextView>(R.id.tvRadio).visibility = View.VISIBLE
            }
        } else {
            if (isTinyMode) {
                findViewCached<LinearLayout>(R.id.layoutController).visibility = View.VISIBLE
                findViewCached<RelativeLayout>(R.id.layoutVideoTop).visibility = View.VISIBLE
                findViewCached<RelativeLayout>(R.id.layoutZoom).visibility = View.VISIBLE
                findViewCached<RelativeLayout>(R.id.layoutPlay).visibility = View.GONE
                findViewCached<SeekBar>(R.id.seekBar).visibility = View.GONE
                findViewCached<TextView>(R.id.tvVideoTime).visibility = View.GONE
                findViewCached<RelativeLayout>(R.id.layoutNext).visibility = View.GONE
                findViewCached<TextView>(R.id.tvEpisode).visibility = View.GONE
                findViewCached<TextView>(R.id.tvClarity).visibility = View.GONE
                findViewCached<TextView>(R.id.tvSpeed).visibility = View.GONE
                findViewCached<TextView>(R.id.tvRadio).visibility = View.GONE
                findViewCached<Button>(R.id.btnLock).visibility = View.GONE
            } else {
                findViewCached<RelativeLayout>(R.id.layoutPlay).visibility = View.VISIBLE
                findViewCached<SeekBar>(R.id.seekBar).visibility = View.VISIBLE
                findViewCached<TextView>(R.id.tvVideoTime).visibility = View.VISIBLE
                if (isFullscreen) {
                    if (isLastEpisode) {
                        findViewCached<RelativeLayout>(R.id.layoutNext).visibility = View.GONE
                    } else {
                        findViewCached<RelativeLayout>(R.id.layoutNext).visibility = View.VISIBLE

                    }
                    findViewCached<TextView>(R.id.tvEpisode).visibility = View.VISIBLE
                    findViewCached<TextView>(R.id.tvClarity).visibility = View.VISIBLE
                    findViewCached<TextView>(R.id.tvSpeed).visibility = View.VISIBLE
                    findViewCached<TextView>(R.id.tvRadio).visibility = View.VISIBLE
                }
                // The lock state is applied last, so a locked view shows only the lock button even
                // though the buttons above were set visible.
                updateControllerState()
            }
            // Both branches start the refresh and the three-second hide.
            handler.resetHideTimer()
        }
    }

    /**
     * Moves the player between its inline place and the activity's full content area, switches
     * orientation and system bars, then updates the fullscreen-only buttons.
     */
    override fun toggleFullscreen() {
        // With a fixed fullscreen status the zoom tap does nothing; with the side panel open it
        // only closes the panel.
        if (screenStatus == 1) {
            return
        }
        if (isSpeedClarityShowing()) {
            hideSpeedClarity()
            return
        }
        if (isFullscreen) {
            try {
                val activity = ContextUtils.getAppCompatActivity(context)
                if (activity != null) {
                    // On API 30 and up, the view's insets controller shows the bars. Without one,
                    // and on older versions, the orientation, the fullscreen flag and the
                    // no-limits flag are reset instead.
                    if (Build.VERSION.SDK_INT >= 30) {
                        val controller = this.windowInsetsController
                        controller?.show(WindowInsets.Type.statusBars())
                        controller?.show(WindowInsets.Type.navigationBars())
                        if (controller == null) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            val attrs = activity.window.attributes
                            attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                            activity.window.setAttributes(attrs)
                            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                        } else {
                            controller.show(WindowInsets.Type.statusBars())
                            controller.show(WindowInsets.Type.navigationBars())
                        }
                    } else {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        val attrs = activity.window.attributes
                        attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                        activity.window.setAttributes(attrs)
                        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                    }
                    // Portrait is requested on every exit, whichever branch ran above.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    // The moved parent is taken out of the content view and put back at index 0 of
                    // its original parent, full width and at its saved height.
                    val contentView = activity.findViewById<ViewGroup>(android.R.id.content)!!
                    contentView.removeView(this.contentView)

                    val lp = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, savedHeight
                    )
                    parentView?.addView(this.contentView, 0, lp)
                    isFullscreen = false
                    findViewCached<RelativeLayout>(R.id.layoutNext).visibility = View.GONE
                    findViewCached<TextView>(R.id.tvEpisode).visibility = View.GONE
                    findViewCached<ControllerEpisodeListView>(R.id.episodeView).visibility =
                        View.GONE
                    screenListener?.onScreenStatusChanged(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Leaving fullscreen returns the pause ad to its normal size.
            findViewCached<RelativeLayout>(R.id.pauseAdRoot).animate().scaleX(1f).start()
            findViewCached<RelativeLayout>(R.id.pauseAdRoot).animate().scaleY(1f).start()
        } else {
            try {
                val activity = ContextUtils.getActivity(context)
                if (activity != null) {
                    if (Build.VERSION.SDK_INT >= 30) {
                        val controller = this.windowInsetsController
                        if (controller == null) {
                            activity.window.setFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN
                            )
                        } else {
                            //隐藏状态栏和底部导航栏
                            controller.hide(WindowInsets.Type.statusBars())
                            controller.hide(WindowInsets.Type.navigationBars())
                        }
                    } else {
                        activity.window.setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                        )
                    }
                    // Sensor landscape lets the device choose either landscape side.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                    val contentView = activity.findViewById<ViewGroup>(android.R.id.content)!!

                    // The player's parent is what moves: its own parent and its height are
                    // remembered, then it is removed and added to the activity content at
                    // MATCH_PARENT on both axes. An exception here is printed and leaves
                    // isFullscreen false.
                    parentView = getParent().getParent() as ViewGroup
                    this.contentView = getParent() as View
                    savedHeight = this.contentView!!.height
                    parentView?.removeView(this.contentView)
                    val lp = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    contentView.addView(this.contentView, lp)

                    isFullscreen = true
                    // The episode and next buttons appear only outside lite mode, and next only
                    // when another episode follows.
                    if (!isTinyMode) {
                        findViewCached<TextView>(R.id.tvEpisode).visibility = View.VISIBLE
                    }
                    if (isLastEpisode) {
                        findViewCached<RelativeLayout>(R.id.layoutNext).visibility = View.GONE
                    } else if (isFullscreen && (!isTinyMode)) {
                        findViewCached<RelativeLayout>(R.id.layoutNext).visibility = View.VISIBLE

                    }
                    screenListener?.onScreenStatusChanged(true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Fullscreen enlarges the pause ad by 20% on both axes.
            findViewCached<RelativeLayout>(R.id.pauseAdRoot).animate().scaleX(1.2f).start()
            findViewCached<RelativeLayout>(R.id.pauseAdRoot).animate().scaleY(1.2f).start()
        }

        // Both directions end by syncing the clarity, speed and track buttons, the zoom icon and
        // the lock button with the new isFullscreen.
        updateClarityVisibility()
        updateSpeedVisibility()
        updateRadioVisibility()
        findViewCached<View>(R.id.viewZoom).setBackgroundResource(
            if (isFullscreen) R.drawable.video_ic_zoom_small else R.drawable.video_ic_zoom_full
        )

        updateLockButton()
    }

    /**
     * Applies the lock state: locked shows only the lock button; unlocked shows the bar and the
     * top bar, with the lock button visible in fullscreen and invisible inline. The cover is
     * hidden either way.
     */
    override fun updateControllerState() {
        if (isLocked) {
            findViewCached<Button>(R.id.btnLock).visibility = View.VISIBLE
            if (findViewCached<LinearLayout>(R.id.layoutController).visibility != INVISIBLE) {
                findViewCached<LinearLayout>(R.id.layoutController).visibility =
                    INVISIBLE
            }
        } else {
            if (findViewCached<LinearLayout>(R.id.layoutController).visibility != VISIBLE) {
                findViewCached<LinearLayout>(R.id.layoutController).visibility =
                    VISIBLE
            }

            if (isFullscreen) {
                if (findViewCached<Button>(R.id.btnLock).visibility != VISIBLE) {
                    findViewCached<Button>(R.id.btnLock).visibility = VISIBLE
                }
            } else {
                findViewCached<Button>(R.id.btnLock).visibility = INVISIBLE
            }
            findViewCached<RelativeLayout>(R.id.layoutVideoTop).visibility =
                VISIBLE
        }
        hideCover()
    }

    override fun showCover() {
        findViewCached<ImageView>(R.id.ivVideo).visibility = View.VISIBLE
    }

    /**
     * The speed and track buttons show only in fullscreen outside lite mode.
     */
    private fun updateSpeedVisibility() {
        val visibility = if (isFullscreen && (!isTinyMode)) VISIBLE else GONE
        findViewCached<TextView>(R.id.tvSpeed).visibility = visibility
    }
    private fun updateRadioVisibility() {
        val visibility =  if (isFullscreen && (!isTinyMode)) VISIBLE else GONE
        findViewCached<TextView>(R.id.tvRadio).visibility = visibility
    }

    /**
     * For status 1 the view is put into the fullscreen state where it already is, without being
     * moved, and the zoom button is removed so there is no control to leave it.
     */
    private fun updateZoomState() {
        if (screenStatus == 1) {
            isFullscreen = true
            updateClarityVisibility()
            updateSpeedVisibility()
            updateRadioVisibility()
            findViewCached<View>(R.id.viewZoom).setBackgroundResource(if (isFullscreen) R.drawable.video_ic_zoom_small else R.drawable.video_ic_zoom_full)
            updateLockButton()
            findViewCached<RelativeLayout>(R.id.layoutZoom).visibility = View.GONE
        }
    }

    /**
     * The delayed single-tap action posted from ACTION_UP.
     */
    override fun run() {
        lastElapsed = SystemClock.uptimeMillis() - lastTapTime
        // Dropped if more than a second has passed since the last ACTION_DOWN, or if the touch
        // became a drag, so only a short plain tap toggles the controls.
        if (lastElapsed > 1000) {
            return
        } else if (isVolumeGesture || isBrightnessGesture || isSeekGesture) {
            return
        }
        toggleControllers()
    }

    /**
     * The ad containers and the buffer-ad countdown text are handed to the base class through the
     * cache.
     */
    override val bufferAdRoot: ViewGroup
        get() = findViewCached(R.id.bufferAdRoot)
    override val pauseAdRoot: ViewGroup
        get() = findViewCached(R.id.pauseAdRoot)

    override val bufferAdTimeTextView: TextView
        get() = findViewCached(R.id.tvBufferAdTime)

    override fun setOnPlayNextListener(listener: PlayNextCallback?) {
        this.playNextListener = listener
    }

    override fun setOnScreenStatusChangedListener(listener: ScreenStatusCallback?) {
        this.screenListener = listener
    }

    override fun setOnPlayStatusListener(listener: AdVisibilityCallback?) {
        this.playStatusListener = listener
    }

    /**
     * Raw label text of the speed button.
     */
    override val playSpeed: String
        get() = findViewCached<TextView>(R.id.tvSpeed).text.toString()

    /**
     * Speed as a whole-percent string: "1.25X" gives "125". An empty label, or one that does not
     * parse once "X" is removed, gives "100".
     */
    val speed:String
        get(){
            val speed:String?=findViewCached<TextView>(R.id.tvSpeed).text?.toString()?.replace("X","")
            var spe="100"
            if (speed.isNullOrEmpty()){
                return spe
            }
            try {
                spe=(speed.toFloat()*100).toInt().toString()
            }catch (exception:Exception){
                exception.printStackTrace()
            }
            return spe
        }

    /**
     * Until this is called, every player call in this class is skipped by its null check.
     */
    override fun setPlayer(player: VideoPlayer) {
        this.player = player
    }

    // Looks a view up once and keeps it in the cache, also when it is missing
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findViewCached(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A found view is stored under its id; a lookup that finds nothing stores null, so the
        // next call for that id searches again. The cast is unchecked, so callers must ask for the
        // type the layout really holds.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view as T
    }

    /**
     * Order matters here: the layout is inflated into this view first so findViewCached can find
     * the controls, the handler gets its weak back-reference, and every control is wired to
     * onClick before the initial hidden state is applied.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_video_control, this, true)
        requestFocusFromTouch()
        handler = ControllerHandler().apply { controller = WeakReference(this@VideoControllerView) }
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        findViewCached<Button>(R.id.btnLock).setOnClickListener(this)
        findViewCached<LinearLayout>(R.id.viewBack).setOnClickListener(this)
        findViewCached<TextView>(R.id.tvVideoTitle).setOnClickListener(this)
        findViewCached<RelativeLayout>(R.id.layoutPlay).setOnClickListener(this)
        findViewCached<RelativeLayout>(R.id.layoutZoom).setOnClickListener(this)
        findViewCached<TextView>(R.id.tvSpeed).setOnClickListener(this)
        findViewCached<TextView>(R.id.tvRadio).setOnClickListener(this)
        findViewCached<TextView>(R.id.tvClarity).setOnClickListener(this)
        findViewCached<LinearLayout>(R.id.errorLayout).setOnClickListener(this)
        findViewCached<Button>(R.id.btnReplay).setOnClickListener(this)
        findViewCached<RelativeLayout>(R.id.layoutNext).setOnClickListener(this)
        findViewCached<TextView>(R.id.tvEpisode).setOnClickListener(this)
        // Seek bar drags and episode list touches go to separate listener objects that receive
        // this view.
        findViewCached<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(ProgressSeekListener(this))
        findViewCached<ControllerEpisodeListView>(R.id.episodeView).setOnEpisodeToucheListener(EpisodeTouchListener(this))

        // Starts with the controls hidden and the cover image shown.
        hideControllers()
        showCover()
        updateZoomState()


    }

}
