/*
 * Holds one video's detail, the chosen play line and episode, and the ad and lock state that a
 * detail screen reads. fetchVideoDetail checks connectivity and compares the cached version record
 * with the cached detail. It then either downloads the full detail or asks the server to update
 * the cached copy. On an IO thread the play lines are decrypted by decodePlayInfo, written back
 * through saveVideoVersion and saveVideoDetail, and merged with history progress and favourite
 * state, while checkAdAvailable sets hasAd; the callback then runs on the main thread.
 * isEpisodeLocked combines hasAd, lockEps, category and episodeFlags, and reset clears this state
 * before another video is loaded.
 */
package com.obleza.main.present

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseBooleanArray
import app.ad.plan.AdSlotFive
import app.ad.plan.AdSlotFour
import app.ad.plan.AdSlotSix
import app.ad.plan.AdSlotThree
import app.ads.callback.AdCallback
import app.ads.model.AdContent2
import app.core.api.RelatedVideoApi
import app.core.api.VideoApi
import app.data.loader.PlayInfoListType
import app.data.loader.ReportErrorCallbackB
import app.data.loader.VideoAdController
import app.data.loader.VideoRecommendSaveCallback
import app.db.dao.FavoriteDao
import app.db.dao.RecommendDaoApi
import app.db.dao.SearchHistoryDaoApi
import app.db.dao.VideoDetailDao
import app.net.RetrofitClient
import app.net.callback.LoginCallback
import app.util.CommonUtils
import com.cntvall.mvideo.R
import com.google.gson.Gson
import com.obleza.adutils.db.AdRoomUtils
import com.obleza.common.base.BaseApplication
import com.obleza.db.RoomDatabaseUtils
import com.obleza.db.entity.FavoriteEntity
import com.obleza.db.entity.HistoryVideoEntity
import com.obleza.db.entity.PlayInfoResponse
import com.obleza.db.entity.VideoDetailModel
import com.obleza.db.entity.VideoVersionEntity
import com.obleza.main.model.VideoVersionRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * videoId keys every database lookup and request here; reset leaves it unchanged.
 */
class VideoDetailPresenter(var videoId: Long) : BasePresenter() {
    @JvmField
    var videoDetail: VideoDetailModel? = null
    /**
     * Set only by checkAdAvailable and cleared by reset; while false, isEpisodeLocked always
     * returns false.
     */
    var hasAd = false

    //播放线路
    @JvmField
    var playIndex = 0

    // 当前集
    @JvmField
    var currentEpisode = 0
    /**
     * Playback position copied from the history row by loadHistoryProgress; reset sets it back to
     * zero.
     */
    var progress: Long = 0x00
    var loadTime: Long = 0x00

    /**
     * Keyed by episode index; isEpisodeLocked reads it with a default of true, so an episode with
     * no stored entry counts as locked.
     */
    val episodeFlags: SparseBooleanArray by lazy { SparseBooleanArray() }

    // 当前播放数据
    val currentPlayInfo: PlayInfoResponse?
        get() {
            // Reading this property can change playIndex: with 2 play lines and playIndex 3,
            // playIndex becomes 0 and the first line is returned. An empty list returns null and
            // leaves playIndex alone.
            videoDetail?.play_info?.let {
                if (it.isEmpty()) return null
                if (it.size <= playIndex) playIndex = 0
                return it[playIndex]
            }
            return null
        }

    fun getLockEps(): Int {
        // 0 when there is no detail, which isEpisodeLocked treats as no lockable episodes.
        return videoDetail?.lockEps ?: 0
    }

    fun reset() {
        progress = 0x00
        hasAd = false
        playIndex = 0
        currentEpisode = 0
        // Empties the list object itself, so any other holder of the same model also sees no play
        // lines.
        videoDetail?.play_info?.clear()
        videoDetail = null
        // Cancels the subscriptions that fetchVideoDetail registered through addDisposable, so a
        // pending response is not delivered into the cleared state.
        disposables?.dispose()
        episodeFlags.clear()
    }

    /**
     * Categories 1 and 3 are not normal; with no detail loaded both comparisons fail, so the
     * result is true.
     */
    fun isNormalCategory(): Boolean =
        !(videoDetail?.category == 3
                || videoDetail?.category == 1)

    /**
     * Can return true only when play lines exist, hasAd is set and lockEps is above zero; in every
     * other case it returns false.
     */
    fun isEpisodeLocked(): Boolean {
        videoDetail?.play_info?.let {
            if (it.isNotEmpty() && hasAd) {
                val unLockEp = videoDetail?.lockEps ?: 0
                if (videoDetail != null && videoDetail!!.category == 3) {
                    if (unLockEp > 0) {
                        // Category 3 locks the first lockEps episodes: with lockEps 5, episode 2
                        // returns its flag (true by default), and episode 5 returns false.
                        return if (currentEpisode < unLockEp) episodeFlags[currentEpisode, true] else false
                    }
                } else {
                    if (unLockEp > 0) {
                        // Counts the episodes of the line at playIndex; a null line or episode
                        // list gives 0.
                        val episodeCount = videoDetail?.play_info!![playIndex]?.episodes?.size ?: 0
                        // Other categories lock the last lockEps episodes: with 20 episodes and
                        // lockEps 3, episode 17 gives 3 ≤ 3 and returns its flag, while episode 16
                        // gives 4 and falls through to false.
                        if (episodeCount - currentEpisode <= unLockEp) {
                            return episodeFlags[currentEpisode, true]
                        }
                    }
                }
            }
        } ?: return false
        return false
    }


    /**
     *  展示插屏/激励
     */
    fun showRewardAd(activity: Activity, adId: Long, subAdId: Long, onAdLoaded: () -> Unit, onComplete: () -> Unit, fail: () -> Unit) {
        // Looks up the primary ad record first. If it is missing, the subAdId record is shown as
        // an interstitial, and if both are missing onComplete runs at once, so the caller
        // continues without an ad.
        val adDao = AdRoomUtils.getInstance().adDao()
        val adInfo: AdContent2? = adDao.loadAd(adId)
        if (adInfo == null) {
            val adInfo1: AdContent2? = adDao.loadAd(subAdId)
            if (adInfo1 == null) {
                onComplete()
            } else showInterstitialAd(activity, adInfo1, onAdLoaded, onComplete)
        } else {

            val adCallback = VideoAdController(this, onAdLoaded, adInfo, activity, fail, subAdId, onComplete)
            val aid: Long = adInfo.adId
            // Only these two ids map to a slot; any other stored id calls fail without loading
            // anything.
            if (aid == 1100000005L) {
                AdSlotFive.INSTANCE.loadAd(activity, adCallback)
            } else if (aid == 1100000003L) {
                AdSlotThree.INSTANCE.loadAd(activity, adCallback)
            } else fail()
        }
    }

    /**
     * 插屏广告
     */
    fun showInterstitialAd(activity: Activity, adInfo: AdContent2, onAdLoaded: () -> Unit, onAdComplete: () -> Unit) {
        // 插屏
        val adCallback = object : AdCallback() {
            // Completion and error both end in onAdComplete, so the caller continues whether or
            // not the ad played; nothing is invoked once the presenter is destroyed.
            override fun onComplete() {
                if (destroyed) return
                if (!destroyed) onAdComplete.invoke()
            }

            override fun onError(error: Int) {
                if (destroyed) return
                if (!destroyed) onAdComplete.invoke()
            }

            // Treats an event as the ad having loaded, then has the slot that loaded it check the
            // activity.
            override fun onEvent(data: Any?, vararg tag: Int) {
                if (destroyed) return
                onAdLoaded()
                if (adInfo.adId == 1100000006L) {
                    AdSlotSix.INSTANCE.adLoader?.checkActivityAlive(activity)
                } else {
                    AdSlotFour.INSTANCE.adLoader?.checkActivityAlive(activity)
                }
            }
        }

        // Slot six is used only for this id; every other id goes to slot four.
        if (adInfo.adId == 1100000006L) {
            AdSlotSix.INSTANCE.loadAd(activity, adCallback)
        } else {
            AdSlotFour.INSTANCE.loadAd(activity, adCallback)
        }
    }

    /**
     * 加载视频详情   versionLd -> 0 更新并展示 , !0 更新完毕展示
     * @see VideoApi#updateVideoVersion(VideoVersionRequest)
     * @see VideoApi#getVideoDetail()
     */
    fun fetchVideoDetail(callback: LoginCallback) {
        // With no connected network the callback gets a NullPointerException with message "1", and
        // no request is made.
        val connectivityManager =
            BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        //判断网络是否已连接
        val networkInfo = connectivityManager.activeNetworkInfo
        //检测网络是否可用
        if (networkInfo == null || !networkInfo.isConnected) {
            callback.onError(NullPointerException("1"))
            return
        }
        val videoId: Long = videoId
        val base: VideoDetailDao = RoomDatabaseUtils.getInstance().albumDao
        val adDao: SearchHistoryDaoApi = RoomDatabaseUtils.getInstance().searchDao
        var version: String
        // version stays the cached string only when a non-empty version record and a detail with
        // play lines both exist. It becomes "0" when the record is empty, when the detail is
        // missing or has no play lines (both rows are then deleted), or when a read throws.
        try {
            val model: VideoVersionEntity? = adDao.getById(videoId)
            if (TextUtils.isEmpty(model?.version)) {
                //删除错误的播放视频
                base.deleteById(videoId)
                version = "0"
            } else {
                val versionDetail: VideoDetailModel? = base.getById(videoId)
                if (versionDetail == null || versionDetail?.play_info.isNullOrEmpty()) {
                    adDao.deleteById(videoId)
                    base.deleteById(videoId)
                    version = "0"
                } else version = model?.version!!
            }
        } catch (e: Exception) {
            e.printStackTrace()
            base.deleteById(videoId)
            adDao.deleteById(videoId)
            version = "0"
        }

        // "0" means a full download; any other value asks the server to update the cached copy
        // against that version.
        val disposable: Disposable = if (version == "0") {
            // 列表过来视频未存在库
            var channelValue = "unknown"
            val context: Context = BaseApplication.getContext()
            // The channel stays "unknown" if the lookup throws. If the meta-data key is absent,
            // get returns null and toString yields the text "null".
            try {
                val packageManager: PackageManager? = context.packageManager
                if (packageManager != null) {
                    val applicationInfo: ApplicationInfo =
                        packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    val metaData: Bundle? = applicationInfo.metaData
                    if (metaData != null) {
                        channelValue = metaData.get("CHANNEL_VALUE").toString()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            RetrofitClient.createService(VideoApi::class.java)
                .getVideoDetail(videoId, "mobile-android", channelValue)
                .subscribeOn(Schedulers.io())
                .map {
                    // This map runs on the IO thread. An empty or undecodable playInfo returns the
                    // model uncached, and the subscriber then reports the "1001" error.
                    if (!TextUtils.isEmpty(it.playInfo)) {
                        val infoList: ArrayList<PlayInfoResponse?>? = decodePlayInfo(this, it.playInfo)
                        it.play_info = infoList
                        if (it.play_info.isNullOrEmpty()) return@map it
                        // Clears the encrypted text before the model is cached, leaving only the
                        // decoded list on it.
                        it.playInfo = null
                        // 成功缓存id
                        saveVideoVersion(this, it.version)
                        // 缓存详情
                        saveVideoDetail(this, it)
                        // 坐标
                        loadHistoryProgress(this)
                        val classId: Long = videoId
                        val fDao: FavoriteDao = RoomDatabaseUtils.getInstance().unlockDao
                        it.isFavorite = fDao.findByVideoId(classId) != null
                        checkAdAvailable(this)
                    }
                    it
                }.observeOn(AndroidSchedulers.mainThread()).subscribe(
                    {
                        if (it == null) {
                            callback.onError(NullPointerException())
                        } else if (it.play_info.isNullOrEmpty()) {
                            callback.onError(NullPointerException("1001"))
                        } else {
                            // In this branch videoDetail is assigned only here, after the model is
                            // known to have play lines.
                            videoDetail = it
                            callback.onSuccess(it)
                        }
                    }, { e -> callback.onError(e) })
        } else {
            // 刷新缓存
            var channelValue = "unknown"
            val context: Context = BaseApplication.getContext()
            try {
                val packageManager: PackageManager? = context.packageManager
                if (packageManager != null) {
                    val applicationInfo: ApplicationInfo =
                        packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    val metaData: Bundle? = applicationInfo.metaData
                    if (metaData != null) {
                        channelValue = metaData.get("CHANNEL_VALUE").toString()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Sends the cached version so the server can answer relative to it.
            val request: VideoVersionRequest = VideoVersionRequest(version, "mobile-android", channelValue, videoId)
            RetrofitClient.createService(VideoApi::class.java)
                .updateVideoVersion(request, )
                .subscribeOn(Schedulers.io())
                .map {
                    // 查询本地数据观察版本
                    videoDetail = RoomDatabaseUtils.getInstance().albumDao.getById(videoId)
                    if (videoDetail != null && it.errCode != -1) {
                        videoDetail?.play_info = decodePlayInfo(this, it.data?.playInfo)
                        videoDetail?.version = it.vodVersion
                        videoDetail?.eps = it.data?.eps ?: 0
                        videoDetail?.update_progress = it.data?.update_progress
                        videoDetail?.lockEps = (it.data?.lockEps ?: 0)
                        // 成功缓存id
                        saveVideoVersion(this, it.vodVersion)
                        // 缓存详情
                        saveVideoDetail(this, videoDetail!!)
                    }
                    // Ad state, history and favourite state are refreshed whatever errCode the
                    // server returned.
                    checkAdAvailable(this)
                    // 坐标
                    loadHistoryProgress(this)
                    val videoId: Long = videoId
                    val favoriteEntity: FavoriteEntity? =
                        RoomDatabaseUtils.getInstance().unlockDao.findByVideoId(videoId)
                    videoDetail?.isFavorite = favoriteEntity != null
                    it
                }.observeOn(AndroidSchedulers.mainThread()).subscribe(
                    {
                        // Fails only when no cached row exists; for any errCode, including -1, the
                        // cached detail is delivered.
                        if (it == null || videoDetail == null)
                            callback.onError(NullPointerException())
                        else {
                            if (it.errCode == -1) {
                                callback.onSuccess(videoDetail!!)
                            } else callback.onSuccess(videoDetail!!)
                        }
                    }, { e -> callback.onError(e) })
        }
        // Registered so that reset's dispose cancels it.
        addDisposable(disposable)
    }

    companion object {
        @JvmStatic
        fun checkAdAvailable(presenter: VideoDetailPresenter) {
            // hasAd is true when either of these two ad records is stored.
            val load1: AdContent2? = AdRoomUtils.getInstance().adDao().loadAd(1100000003L)
            val load2: AdContent2? = AdRoomUtils.getInstance().adDao().loadAd(1100000004L)
            presenter.hasAd = load1 != null || load2 != null
        }

        @JvmStatic
        fun loadPlayInfo(
            presenter: VideoDetailPresenter,
            id: Long,
            recommendDao: RecommendDaoApi,
            callback: LoginCallback
        ) {
            // Sends the related-videos request for id through the presenter's request, with
            // success and failure handled by the two wrappers built around callback, recommendDao
            // and id.
            val api =
                RetrofitClient.createService(RelatedVideoApi::class.java).getRelatedVideos(id)
            presenter.request(api, VideoRecommendSaveCallback(recommendDao, id, callback), ReportErrorCallbackB(callback))
        }

        /**
         * 解码数据
         */
        @JvmStatic
        fun decodePlayInfo(presenter: VideoDetailPresenter, playInfoStr: String?): ArrayList<PlayInfoResponse?>? {
            // Returns null for empty input, a decryption exception or an empty decrypted result. A
            // JSON parse error is not caught here, so inside fetchVideoDetail's map it reaches the
            // subscriber's error handler.
            var info: ArrayList<PlayInfoResponse?>? = null
            if (!TextUtils.isEmpty(playInfoStr)) {

                var keyString: String? = null
                var ivString: String? = null
                var decoded: String?
                try {
                    keyString = BaseApplication.getContext().resources.getString(R.string.video_decode1)
                    ivString = BaseApplication.getContext().resources.getString(R.string.video_decode2)
                    decoded = CommonUtils.decryptAes(playInfoStr, keyString, ivString)
                } catch (e: Exception) {
                    e.printStackTrace()
                    decoded = null
                }
                if (!TextUtils.isEmpty(decoded)) {
                    val type = PlayInfoListType().type
                    info = Gson().fromJson<Any>(decoded, type) as ArrayList<PlayInfoResponse?>
                }
            }
            return info
        }

        @JvmStatic
        fun loadHistoryProgress(presenter: VideoDetailPresenter) {
            // With no history row the presenter's episode and progress keep their current values,
            // which are 0 after reset.
            val history: HistoryVideoEntity? = RoomDatabaseUtils.getInstance().limitDao.getById(presenter.videoId)
            history?.let {
                presenter.currentEpisode = it.episode
                presenter.progress = it.progress
            }
        }

        @JvmStatic
        fun saveVideoDetail(presenter: VideoDetailPresenter, detail: VideoDetailModel) {
            val base: VideoDetailDao = RoomDatabaseUtils.getInstance().albumDao
            val list = base.detailsId
            // Caps the table at about 500 rows: with 500 ids, the first id the DAO returns is
            // deleted before the insert, and only one row is removed per call.
            if (list.size >= 500) {
                base.deleteById(list.first())
            }
            base.insert(detail)
        }

        @JvmStatic
        fun saveVideoVersion(presenter: VideoDetailPresenter, version: String?) {
            val adDao: SearchHistoryDaoApi = RoomDatabaseUtils.getInstance().searchDao
            // An existing record is updated in place; only a new record triggers the 500-row
            // check.
            var model: VideoVersionEntity? = adDao.getById(presenter.videoId)
            if (model == null) {
                // 判断表中是否大于500
                val ids = adDao.allIds
                if (ids.size >= 500) {
                    val firstVideoId = ids[0]
                    adDao.deleteById(firstVideoId)
                }
                model = VideoVersionEntity()
                model.videoId = presenter.videoId
            }
            // A null version is stored as "0", which is non-empty, so the next fetchVideoDetail
            // keeps it and, because it equals "0", downloads the full detail again.
            model.version = version ?: "0"
            adDao.insert(model)
        }
    }
}
