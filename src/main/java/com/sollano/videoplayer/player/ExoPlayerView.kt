/*
 * A custom view that wraps an ExoPlayer shown in a StyledPlayerView, which it inflates from a
 * layout, and serves the BasePlayerView controls: play, pause, seek, speed, aspect ratio and video
 * quality ("clarity"). The inner PlayerListener turns ExoPlayer playback states into the ready
 * flag, the keep-screen-on flag and the registered callbacks. On each track change it also builds
 * a list of video quality options with one entry per resolution tier. setClarity reads that list,
 * together with the video renderer index and track groups saved at the same time, and writes a
 * selection override into trackSelector. So quality switching works only after onTracksChanged has
 * run. player and trackSelector are public and are never assigned in this class.
 */
package com.sollano.videoplayer.player

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import androidx.constraintlayout.widget.ConstraintLayout
import app.player.listeners.Clarity
import app.player.listeners.view.BasePlayerView
import app.player.listeners.callback.BufferingCallback
import app.player.listeners.callback.ClarityCallback
import app.player.listeners.callback.CompletionCallback
import app.player.listeners.callback.ErrorCallback
import app.player.listeners.callback.PreparedCallback
import app.player.listeners.comparator.ClarityComparator
import app.util.CommonUtils
import app.util2.ContextUtils
import com.cntvall.mvideo.R
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.Util
import kotlin.math.max

class ExoPlayerView(context: Context,attributeSet: AttributeSet):
    BasePlayerView(context,attributeSet) {

    /**
     * Every control method reaches the player through a safe call, so while this is null they do
     * nothing and the getters return 0 or false.
     */
    var player: ExoPlayer? = null
    var trackSelector: DefaultTrackSelector? = null
    private var completeListener: CompletionCallback? = null
    private var preparedListener: PreparedCallback? = null
    private var bufferingListener: BufferingCallback? = null
    private var errorListener: ErrorCallback? = null
    private var clarityListener: ClarityCallback? = null
    /**
     * True from the first READY state after a start or reset until playback ends or stop is
     * called; isReady reports it.
     */
    var ready: Boolean = false
    /**
     * windowIndex and position are filled by savePlaybackPosition when playback ends; seekTo uses
     * windowIndex as its target item, and resetState sets it back to 0 but leaves position alone.
     */
    var windowIndex: Int = 0
    var position: Long = 0
    /**
     * The video renderer's disabled flag as read in onTracksChanged; setClarity writes it back so
     * that changing quality keeps whatever disabled state was in force.
     */
    private var trackOverrideFlag = false
    /**
     * Index of the first video renderer found in the mapped track info; setClarity uses it as the
     * renderer for its override.
     */
    private var rendererIndex = 0
    /**
     * The inner PlayerListener gets events only once it is registered with player, and this class
     * never registers it.
     */
    var playerListener: PlayerListener? = null
    var trackSelectionFactory: EventLogger? = null
    private var trackOverride: DefaultTrackSelector.SelectionOverride? = null
    /**
     * Track groups of the video renderer; setClarity does nothing while this is null.
     */
    private var trackGroups: TrackGroupArray? = null
    /**
     * Deduplicated quality options. In each entry, width holds the track group index and bitrate
     * holds the track index within that group, which together address the track for a
     * SelectionOverride.
     */
    private var videoTrackInfoList: ArrayList<Clarity>? = null
    /**
     * Chooses the layout ratio branch in updateAspectRatio; setRadio sets it.
     */
    private var aspectMode: Int = 0
    var aspectWidth: Int = 0
    var aspectHeight: Int = 0

    /**
     * The layout is attached to this view, so findViewById(R.id.exoPlayerView) in
     * updateAspectRatio can find the StyledPlayerView; the aspect ratio starts at 16:9.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_exoplayer,this,true)
        aspectWidth = 16
        aspectHeight = 9
    }

    companion object{
        private const val DEFAULT_VALUE = 0
    }

    inner class PlayerListener : Player.Listener {

        /**
         * The stop does not reset state, so the quality list, track groups and windowIndex remain
         * for retry.
         */
        override fun onPlayerError(error: PlaybackException) {
            stop(false)
            setKeepScreenOn(false)
            errorListener?.onError(error as ExoPlaybackException)
        }

        override fun onPlaybackStateChanged(state: Int) {
            // 2 = buffering, 3 = ready, 4 = ended
            when (state) {
                2 -> {
                    bufferingListener?.onBuffering(true)
                }
                3 -> {
                    // Only the first READY after ready was cleared fires onPrepared. For example,
                    // buffering, ready, buffering, ready gives one onPrepared and the buffering
                    // values true, false, true, false.
                    if (!ready) {
                        ready = true
                        this@ExoPlayerView.ready = true
                        setKeepScreenOn(true)
                       preparedListener?.onPrepared()
                    }
                    bufferingListener?.onBuffering(false)
                }
                // Clearing ready here means a replay fires onPrepared again; the position is saved
                // before the completion callback runs, so the callback can read it.
                4 -> {
                    ready = false
                    this@ExoPlayerView.ready = false
                    setKeepScreenOn(false)
                    trackSelector?.parameters
                    savePlaybackPosition()
                    completeListener?.onComplete()
                }
            }
        }

        /**
         * Rebuilds the quality list each time the tracks change and reports which option matches
         * the format now playing.
         */
        override fun onTracksChanged(tracks: Tracks) {
            val trackSelections = player?.currentTrackSelections ?: return
            for (index in 0 until trackSelections.length) {
                val selection = trackSelections[index]
                // The loop index serves both as the selection slot and as the format position
                // inside that selection, so a slot goes on only if its selection holds more than
                // index formats.
                if (index < (selection?.length() ?: 0)) {
                    val formats = selection?.getFormat(index)
                    if (formats != null) {
                        // Renderer type 2 is the video renderer
                        if (player?.getRendererType(index) == 2) {
                            // Obtain the current mapped track info.
                            val mappedTrackInfo = trackSelector?.currentMappedTrackInfo
                            if (mappedTrackInfo != null) {
                                // Looks for the first renderer of video type in the mapped info;
                                // the break at the end stops after that renderer.
                                for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                                        if (player?.getRendererType(rendererIndex) == 2) {
                                            this@ExoPlayerView.rendererIndex = rendererIndex
                                            this@ExoPlayerView.trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                                            val parameters = trackSelector?.parameters
                                            // Reads the current disabled flag and any existing
                                            // override, so setClarity can carry them forward.
                                            trackOverrideFlag = parameters?.getRendererDisabled(this@ExoPlayerView.rendererIndex) ?: false
                                            trackOverride = parameters
                                                ?.getSelectionOverride(this@ExoPlayerView.rendererIndex, this@ExoPlayerView.trackGroups!!)
                                            val groupCount = this@ExoPlayerView.trackGroups?.length ?: 0
                                            // The list is rebuilt from nothing, so options from
                                            // earlier media never remain.
                                            videoTrackInfoList?.clear()
                                            videoTrackInfoList = ArrayList(groupCount)
                                            for (j in 0 until groupCount) {
                                                val trackGroup = this@ExoPlayerView.trackGroups?.get(j)
                                                for (k in 0 until (trackGroup?.length ?: 0)) {
                                                    val clarity = Clarity()
                                                    val format = trackGroup?.getFormat(k)
                                                    // An unknown height of -1 is passed to the label
                                                    // helper as 0. The stored height keeps -1, which
                                                    // puts that entry in the lowest tier below.
                                                    clarity.label = CommonUtils.getVideoQualityName(
                                                        if (format == null || format.height == -1) 0 else format.height)
                                                    clarity.height = format?.height ?: 0
                                                    // Stores the track and group indices, not a real
                                                    // bitrate or width; setClarity reads them back as
                                                    // SelectionOverride(group, track).
                                                    clarity.bitrate = k
                                                    clarity.width = j
                                                    videoTrackInfoList?.add(clarity)
                                                }
                                            }
                                            // ClarityComparator decides the order, and that order
                                            // decides which entry of each tier is kept.
                                            if (videoTrackInfoList != null && videoTrackInfoList!!.size > 1) {
                                                videoTrackInfoList!!.sortWith(ClarityComparator())
                                            }
                                            // Keep only the first track of each resolution tier
                                            var flag2160 = false
                                            var flag1440 = false
                                            var flag1080 = false
                                            var flag720 = false
                                            var flag480 = false
                                            var flag360 = false
                                            var flag0 = false
                                            val iterator = videoTrackInfoList?.iterator()
                                            // Walks the sorted list and keeps the first entry in
                                            // each tier (at least 2160, 1440, 1080, 720, 480, 360,
                                            // or below) and removes the rest. For example, 1080,
                                            // 1080, 720, 540, 480 becomes 1080, 720, 540, because
                                            // 540 already took the 480 tier.
                                            while (iterator != null && iterator.hasNext()) {
                                                val next = iterator.next()
                                                // Entries with height 0 come only from a null
                                                // format; they are never removed and take no tier.
                                                if (next.height == 0) continue
                                                if (next.height >= 2160) {
                                                    if (!flag2160) {
                                                        flag2160 = true
                                                        continue
                                                    }
                                                    iterator.remove()
                                                    continue
                                                } else if (next.height >= 1440) {
                                                    if (!flag1440) {
                                                        flag1440 = true
                                                        continue
                                                    }
                                                    iterator.remove()
                                                    continue
                                                } else if (next.height >= 1080) {
                                                    if (!flag1080) {
                                                        flag1080 = true
                                                        continue
                                                    }
                                                    iterator.remove()
                                                    continue
                                                } else if (next.height >= 720) {
                                                    if (!flag720) {
                                                        flag720 = true
                                                        continue
                                                    }
                                                    iterator.remove()
                                                    continue
                                                } else if (next.height >= 480) {
                                                    if (!flag480) {
                                                        flag480 = true
                                                        continue
                                                    }
                                                    iterator.remove()
                                                    continue
                                                } else if (next.height >= 360) {
                                                    if (!flag360) {
                                                        flag360 = true
                                                        continue
                                                    }
                                                    iterator.remove()
                                                    continue
                                                } else {
                                                    if (!flag0) {
                                                        flag0 = true
                                                        continue
                                                    }
                                                    iterator.remove()
                                                    continue
                                                }
                                            }
                                            // The controller shows the clarity of the selected
                                            // video format and fills its lists from here.
                                            clarityListener?.onClarityChanged(
                                                videoTrackInfoList?.firstOrNull { it.height == formats.height })
                                            // The reported option is the kept entry whose height
                                            // equals the playing format's height. If that exact
                                            // height was removed in favour of another entry of its
                                            // tier, the callback receives null.
                                            break
                                        }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The index falls back to 0 and the position to 0 when the player returns nothing, and a
     * negative position is clamped to 0.
     */
    fun savePlaybackPosition(){
        if (player != null){
            player?.playWhenReady
            windowIndex = player?.currentMediaItemIndex ?: 0
            position = max(
                0L,
                player?.currentPosition ?: 0L
            )
        }
    }

    /**
     * Clears the track data, so setClarity does nothing until onTracksChanged runs again; position
     * is left as it was.
     */
    fun resetState(){
        trackOverrideFlag = false
        rendererIndex = 0
        trackOverride = null
        trackGroups = null
        videoTrackInfoList?.clear()
        videoTrackInfoList = null
        windowIndex = 0
    }

    /**
     * Builds a ConstraintLayout dimensionRatio string for the player view. Mode 1 gives 4:3, mode
     * 2 gives 16:9, mode 3 gives screen width to aspectHeight, mode 4 zooms to screen width
     * against a scaled height, and mode 0 or any other value uses aspectWidth:aspectHeight.
     */
    private fun updateAspectRatio() {
        // Resize mode 3 fills the view, 4 zooms into it
        val ratioWidth: String
        when (aspectMode) {
            1 -> {
                findViewById<StyledPlayerView>(R.id.exoPlayerView)!!.setResizeMode(3)
                ratioWidth = "w,4:3"
            }
            2 -> {
                findViewById<StyledPlayerView>(R.id.exoPlayerView)!!.setResizeMode(3)
                ratioWidth = "w,16:9"
            }
            3 -> {
                findViewById<StyledPlayerView>(R.id.exoPlayerView)!!.setResizeMode(3)
                // Needs the context to resolve to an activity; otherwise the non-null assertion on
                // windowManager throws.
                val windowManager = ContextUtils.getActivity(context)?.windowManager
                val point = Point()
                windowManager!!.defaultDisplay.getSize(point)
                val size = intArrayOf(point.x, point.y)
                ratioWidth = "w," + size[0] +":"+ aspectHeight
            }
            4 -> {
                findViewById<StyledPlayerView>(R.id.exoPlayerView)!!.setResizeMode(4)
                val windowManager = ContextUtils.getActivity(context)?.windowManager
                val point = Point()
                windowManager!!.defaultDisplay.getSize(point)
                val size = intArrayOf(point.x, point.y)
                // The height keeps the aspect ratio at the screen's width. A 1080 px width with
                // 16:9 gives 9*1080/16 = 607.5, so the string is "w,1080:607.5".
                val height = 1F * aspectHeight * size[0] / aspectWidth
                ratioWidth = "w,${size[0]}:$height"
            }
            0 -> {
                findViewById<StyledPlayerView>(R.id.exoPlayerView)!!.setResizeMode(3)
                ratioWidth = "w,$aspectWidth:$aspectHeight"
            }
            else -> {
                findViewById<StyledPlayerView>(R.id.exoPlayerView)!!.setResizeMode(3)
                ratioWidth = "w,$aspectWidth:$aspectHeight"
            }
        }
        // Assigning the layout params again makes the layout apply the new ratio.
        val layoutParams: ConstraintLayout.LayoutParams =
            findViewById<StyledPlayerView>(R.id.exoPlayerView)!!.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = ratioWidth
        findViewById<StyledPlayerView>(R.id.exoPlayerView)!!.layoutParams = layoutParams
    }

    /**
     * For example, 30000 ms buffered of 120000 ms gives 25. A zero duration gives 100, and an
     * unset time on either side gives 0. The product is taken in Long before the cast to Int, and
     * the result is clamped to 0..100.
     */
    override fun getBufferedPercentage(): Int {
        var percent = 0
        player?.let {
            val bufferedPosition = it.bufferedPosition
            val duration = it.duration
            // -9223372036854775807 marks an unset time
            if (bufferedPosition != -9223372036854775807L && duration != -9223372036854775807L) {
                percent = if (duration == 0L) 100 else Util.constrainValue(
                    (bufferedPosition * 100 / duration).toInt(),
                    0,
                    100
                )
            }
        }
        return percent
    }

    override fun getBufferedPosition(): Long {
        return player?.bufferedPosition ?: 0L
    }

    override fun getCurrentPosition(): Long {
        return player?.currentPosition?:0L
    }

    /**
     * Passes the player's raw duration through, which can be the unset-time value before the
     * duration is known.
     */
    override fun getDuration(): Long {
        return player?.duration?:0L
    }

    override fun getVideoTrackInfoList(): ArrayList<Clarity>? {
        return videoTrackInfoList
    }

    /**
     * Reports playWhenReady, so it is also true while the player is buffering.
     */
    override fun isPlaying(): Boolean = player?.playWhenReady ?: false

    override fun pause() {
        player?.playWhenReady = false
    }

    override fun release() {
        player?.release()
    }

    /**
     * Prepares the player again after onPlayerError stopped it, then resumes.
     */
    override fun retry() {
        player?.prepare()
        player?.playWhenReady = true
    }

    /**
     * clarity is an index into the deduplicated list and must not be negative. If the list is
     * null, the size check treats it as empty and nothing happens. For example, with the entries
     * [1080 (group 0, track 2), 720 (group 0, track 1)], setClarity(1) sets the override (0, 1) on
     * the video renderer.
     */
    override fun setClarity(clarity: Int) {
        if (videoTrackInfoList == null || videoTrackInfoList!!.isNotEmpty()) {
            if (clarity < (videoTrackInfoList?.size ?: 0) && trackGroups != null) {
                val clarityTrack: Clarity? = videoTrackInfoList?.get(clarity)
                trackOverride = DefaultTrackSelector.SelectionOverride(clarityTrack?.width ?: 0, clarityTrack!!.bitrate)
                if (trackSelector != null) {
                    val parametersBuilder = trackSelector!!.parameters.buildUpon()
                    // Writes back the disabled flag captured in onTracksChanged, so a quality
                    // change does not alter whether the renderer is enabled.
                    parametersBuilder.setRendererDisabled(rendererIndex, trackOverrideFlag)
                    if (trackOverride != null) {
                        parametersBuilder.setSelectionOverride(
                            rendererIndex,
                            trackGroups!!,
                            trackOverride!!
                        )
                    } else {
                        parametersBuilder.clearSelectionOverrides(rendererIndex)
                    }
                    trackSelector?.setParameters(parametersBuilder)
                }
            }
        }
    }

    override fun setOnBufferingListener(listener: BufferingCallback?) {
        bufferingListener = listener
    }

    override fun setOnClarityChangedListener(listener: ClarityCallback?) {
        clarityListener = listener
    }

    override fun setOnCompleteListener(listener: CompletionCallback?) {
        completeListener = listener
    }

    override fun setOnErrorListener(listener: ErrorCallback?) {
        errorListener = listener
    }

    override fun setOnPreparedListener(listener: PreparedCallback?) {
        preparedListener = listener
    }

    /**
     * The new mode takes effect at once through a relayout.
     */
    override fun setRadio(radio: Int) {
        aspectMode = radio
        updateAspectRatio()
    }

    /**
     * Pitch stays at 1. An invalid rate that makes the constructor throw is caught and only
     * printed, and the speed stays as it was.
     */
    override fun setSpeed(rate: Float) {
        try {
            val playbackSpeed = PlaybackParameters(rate, 1f)
            player?.playbackParameters = playbackSpeed
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun start() {
        player?.playWhenReady = true
    }

    /**
     * Clearing ready makes the next READY fire onPrepared again. With resetPosition, the track
     * data and the media items are also cleared, so retry has nothing to play until new items are
     * set.
     */
    override fun stop(resetPosition: Boolean) {
        ready = false
        if (resetPosition) resetState()
        // Stop the player, optionally resetting it
        player?.let {
            it.stop()
            if (resetPosition) it.clearMediaItems()
        }
    }

    override fun setSurface(surface: Surface) {
    }

    override fun isReady(): Boolean = ready

    /**
     * Seeks within the item recorded in windowIndex, which is 0 after a reset. The position is
     * stored even when windowIndex is -1 and no seek takes place.
     */
    override fun seekTo(position: Long) {
        this.position = position
        if (windowIndex != -1){
            player?.seekTo(windowIndex, position)
        }
    }

}
