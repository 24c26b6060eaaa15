/*
 * Binds each unfinished download record to a list row, showing its name, total size, a status
 * line, a progress bar, a thumbnail and an edit-mode check mark. convert picks the status text in
 * a fixed order: the offline flag first, then whether any network is connected, then the record's
 * numeric state. For every state, checkMobileAllowed runs first and may replace the status with a
 * red mobile-download warning. The offline and editMode flags are read on each bind, so a change
 * shows only after rows are rebound.
 */
package com.obleza.main.adapter

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.ProgressBar
import app.download.prefs.DownloadPrefs
import app.util.CommonUtils
import app.util2.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cntvall.mvideo.R
import com.obleza.common.base.BaseApplication
import com.obleza.db.entity.DownloadEntity
import java.text.DecimalFormat

class DlRunningAdapter(downloads: ArrayList<DownloadEntity>) :
    BaseQuickAdapter<DownloadEntity, BaseViewHolder>(R.layout.item_dl_running, downloads) {

    /**
     * When true, every row shows the red no-network message whatever the real connection or
     * download state is.
     */
    @JvmField
    var offline: Boolean = false

    // 是否是编辑模式
    @JvmField
    var editMode: Boolean = false

    /**
     * lazy takes the supplier object as its initializer, so one "0.00%" DecimalFormat is built on
     * first use and then reused by this adapter.
     */
    private val percentFormat by lazy(PercentFormatSupplier.instance)

    /**
     * Returns false and writes a red warning into the speed text only when the active network is
     * mobile and the isNetPlay setting is off. Otherwise it returns true and leaves the view
     * alone, so the caller draws the normal status; Wi-Fi or no network always returns true.
     */
    fun checkMobileAllowed(holder: BaseViewHolder): Boolean {
        val conMgr = BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = conMgr?.activeNetworkInfo
        val isMobile = info != null && info.isConnected && info.type == ConnectivityManager.TYPE_MOBILE
        // The download setting is only consulted while on a mobile network
        if (isMobile && !DownloadPrefs.companion.getInstance().isNetPlay()) {
            val message = BaseApplication.getAppContext().resources.getString(R.string.dl_no_mobile_download)
            holder.setText(R.id.tvDlSpeed, message)
                .setTextColor(R.id.tvDlSpeed, Color.parseColor("#E00000"))
            return false
        }
        return true
    }

    override fun convert(holder: BaseViewHolder, item: DownloadEntity) {
        var category = item.category
        // Category 1 shows the bare video name, or an empty string if it is null. Any other
        // category fills the episode pattern with a 1-based number, so episodeIndex 0 shows as
        // episode 1.
        var name = if (category == 1) {
            item.videoName ?: ""
        } else {

            val format = BaseApplication.getAppContext().resources.getString(R.string.dl_item_episode)
            String.format(
                format,
                item.videoName,
                item.episodeIndex + 1
            )
        }

        holder
            .setText(R.id.tvDlName, name)
            .setText(R.id.tvDlSize, CommonUtils.formatFileSize(item.contentLength))
        if (offline) {
            val message = BaseApplication.getAppContext().resources.getString(R.string.dl_error_no_net)
            holder.setText(R.id.tvDlSpeed, message)
                .setTextColor(R.id.tvDlSpeed, Color.parseColor("#E00000"))
        } else {
            val conMgr = BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = conMgr.activeNetworkInfo
            // With no active or connected network, the row gets the same red message as when the
            // offline flag is set.
            if (info == null || !info.isConnected) {
                val message = BaseApplication.getAppContext().resources.getString(R.string.dl_error_no_net)
                holder.setText(R.id.tvDlSpeed, message)
                    .setTextColor(R.id.tvDlSpeed, Color.parseColor("#E00000"))
            } else {
                when (item.state) {
                    // downloading
                    3 -> {
                        if (checkMobileAllowed(holder)) {
                            holder.setTextColorRes(R.id.tvDlSpeed, R.color.cFF6D2F)
                            // percentDownloaded is on a 0–100 scale, and the "0.00%" pattern
                            // multiplies by 100 again. For example, 42.5 becomes 0.425 and shows
                            // as "42.50%"; negative values are clamped to 0.
                            var progress = (item.percentDownloaded.toFloat()) / 100
                            if (progress < 0) {
                                progress = 0f
                            }
                            val progressDisplay = percentFormat.format(progress) ?: ""
                            var speed = item.speed

                            speed = if (speed < 0L) 0L else speed

                            // A zero or negative speed shows the connecting text. Otherwise the
                            // row shows the formatted speed, "/s", three spaces, then the percent.
                            val speedDisplay =
                                if (speed <= 0)
                                    BaseApplication.getAppContext().resources.getString(R.string.dl_connecting)
                                else String.format("%s/s   %s", CommonUtils.formatFileSize(speed), progressDisplay)
                            holder.setText(R.id.tvDlSpeed, speedDisplay)
                        }
                    }

                    // paused
                    1 -> {
                        if (checkMobileAllowed(holder)) {
                            val paused = BaseApplication.getAppContext().resources.getString(R.string.dl_pause)
                            holder.setText(R.id.tvDlSpeed, paused)
                                .setTextColorRes(R.id.tvDlSpeed, R.color.c61C3E6)
                        }
                    }

                    // failed
                    5 -> {
                        if (checkMobileAllowed(holder)) {
                            val errorDetail = BaseApplication.getAppContext().resources.getString(R.string.dl_error_detail)
                            holder.setText(R.id.tvDlSpeed, errorDetail)
                                .setTextColorRes(R.id.tvDlSpeed, R.color.cD0021B)
                        }
                    }

                    // connecting
                    2 -> {
                        if (checkMobileAllowed(holder)) {
                            var wait = BaseApplication.getAppContext().resources.getString(R.string.dl_connecting)
                            holder.setText(R.id.tvDlSpeed, wait)
                                .setTextColorRes(R.id.tvDlSpeed, R.color.cFF6D2F)
                        }
                    }

                    else -> {
                        if (checkMobileAllowed(holder)) {
                            var wait = BaseApplication.getAppContext().resources.getString(R.string.dl_wait_for)
                            val color: Int = Color.parseColor("#4a4a4a")
                            // An empty waiting string sets null text rather than an empty span.
                            val spannableString = if (!TextUtils.isEmpty(wait)) {
                                SpannableString(wait).apply {
                                    // Only the first four characters of the waiting text are
                                    // coloured grey; the rest keep the view's current colour.
                                    setSpan(ForegroundColorSpan(color), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                }
                            } else {
                                null
                            }
                            holder.setText(R.id.tvDlSpeed, spannableString)
                        }
                    }
                }

            }
        }
        holder.getView<ProgressBar>(R.id.progressBar)
            .apply {
                // The max is 100000 and progress is percentDownloaded × 1000, which keeps three
                // decimals of the percentage. For example, 42.5 gives 42500, and a negative
                // percent gives 0.
                max = 100000
            }.progress = if (item.percentDownloaded < 0) 0 else (item.percentDownloaded * 1000).toInt()

        val imageView = holder.getView<ImageView>(R.id.iv_dl)
        // Records whose sourceWebUrl equals "vimeo" use image for the thumbnail; all others use
        // albumImage.
        if (item.sourceWebUrl == "vimeo") {
            ImageLoader.loadThumbnail(imageView,item.image)
        } else {
            ImageLoader.loadThumbnail(imageView, item.albumImage)
        }

        // The background follows isSelected in every mode, but the view is hidden whenever
        // editMode is false.
        holder.setBackgroundResource(R.id.viewCheck, if (item.isSelected) R.drawable.edit_yes else R.drawable.edit_no)
        holder.setGone(R.id.viewCheck, !editMode)
    }

    /**
     * A function object with a private constructor and one shared instance. Each invoke builds a
     * new DecimalFormat, but the lazy delegate calls it only once per adapter.
     */
    private class PercentFormatSupplier private constructor() : () -> DecimalFormat {
        override fun invoke(): DecimalFormat {
            return DecimalFormat("0.00%")
        }

        companion object {
            val instance = PercentFormatSupplier()
        }
    }

}
