/*
 * Handles taps on the activity's episode and source lists. Kind 0 hands the tapped position to
 * VideoDetailActivity.switchEpisode. Kind 1 moves playback to another source and keeps the current
 * position so the new source can resume there.
 */
package com.obleza.main

import android.util.Log
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cntvall.mvideo.R
import com.sollano.videoplayer.VideoPlayerView
import com.umeng.analytics.MobclickAgent

import java.util.HashMap

import app.analytics.AnalyticsContextHolder

class ItemClickListener(private val kind: Int, private val activity: VideoDetailActivity) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            switch_episode_list -> VideoDetailActivity.switchEpisode(activity, position)
            switch_source_list -> {
                // Tapping the source that is already playing does nothing.
                if (activity.presenter.playIndex != position) {
                    // Progress is read before stopPlayback so it comes from the running video.
                    // Setting manualSwitch then makes a failure of this source show an error
                    // instead of falling back to other sources.
                    activity.presenter.progress = activity.findViewCached<VideoPlayerView>(R.id.videoPlayer).getCurrentProgress()
                    activity.findViewCached<VideoPlayerView>(R.id.videoPlayer).stopPlayback()
                    activity.manualSwitch = true
                    activity.presenter.playIndex = position
                    activity.playSelectedSource()
                    // The analytics value is the new source's id, or the text "null" when it has
                    // none.
                    val sourceId = activity.presenter.currentPlayInfo?.id?.toString() ?: "null"
                    val hashMap = HashMap<String, Any>().apply {
                        this["source"] = sourceId
                    }
                    MobclickAgent.onEventObject(AnalyticsContextHolder.context, "event_video_detail", hashMap)
                    Log.d("analysis", "event_video_detail -> $hashMap")
                }
            }
            else -> null
        }
    }

    /**
     * These values must match CLICK_EPISODE_LIST and CLICK_SOURCE_LIST in VideoDetailActivity,
     * which builds these listeners.
     */
    companion object {
        private const val switch_episode_list: Int = 0
        private const val switch_source_list: Int = 1
    }
}
