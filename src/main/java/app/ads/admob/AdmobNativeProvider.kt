/*
 * Loads one AdMob native ad with video that starts muted, then binds it into a host container
 * chosen by show type. show() starts the load. On success it cancels the base timeout, stores the
 * ad and hands it to the callback with its duration, while SDK listener events go to the inherited
 * callback. onAdContainerChanged() reads the stored ad, so it only binds after a successful load,
 * inflating either a pause layout (type 8) or an in-stream layout (type 9). cancelTimers()
 * destroys the stored ad.
 */
package app.ads.admob

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cntvall.mvideo.R
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import app.ads.base.AdController
import app.ads.callback.AdCallback
import app.ads.model.AdvertiserInfo
import app.ads.ui.ButtonClickListener

class AdmobNativeProvider : AdController() {

    /**
     * Set only by the load-success handler and null until then, which makes onAdContainerChanged
     * report error 1.
     */
    private var nativeAd: NativeAd? = null

    override fun show(activity: Activity, adInfo: AdvertiserInfo, callback: AdCallback) {
        // The base show runs before the loader is built, and the listeners below report through
        // the inherited callback property rather than the callback parameter.
        super.show(activity, adInfo, callback)

        val videoOptions: VideoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()

        val adOption: com.google.android.gms.ads.nativead.NativeAdOptions =
            com.google.android.gms.ads.nativead.NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build()

        // Builds a loader for placementId with the muted-video options, and only the success
        // handler calls the callback argument directly.
        AdLoader.Builder(activity, placementId)
            .forNativeAd { nav ->
                cancelTimeout()

                isLoaded = true
                nativeAd = nav

                //显示
                callback.onEvent(nav, adInfo.adDuration)
            }
            .withAdListener(object : com.google.android.gms.ads.AdListener() {
                // On failure the parsed error code goes both to loadAd with the ad info and, after
                // the timeout is cancelled, to the callback's onError.
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    super.onAdFailedToLoad(p0)

                    val errorCode = parseErrorCode(p0)
                    loadAd(adInfo, errorCode)
                    Log.d("wbAd", "Admob Native onAdFailedToLoad -> ${p0.responseInfo?.mediationAdapterClassName}")

                    cancelTimeout()

                    this@AdmobNativeProvider.callback?.onError(errorCode)



                }

                // Listener events are mapped as written: closing and clicking both report
                // onComplete, and an impression reports onClose.
                override fun onAdClosed() {
                    super.onAdClosed()
                    this@AdmobNativeProvider.callback?.onComplete()
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    this@AdmobNativeProvider.callback?.onClose()
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    this@AdmobNativeProvider.callback?.onComplete()
                }
            })
            .withNativeAdOptions(adOption)
            .build()
            .loadAd(AdRequest.Builder().build())

    }


    override fun onAdContainerChanged(adContainerLayout: ViewGroup?, showType: Int) {
        val currentNative = nativeAd
        // Without a loaded ad or a container nothing is bound, error 1 goes to the callback and
        // the container's visibility is left unchanged.
        if (currentNative == null || adContainerLayout == null) {
            callback?.onError(1)
            return
        }
        adContainerLayout.visibility = View.VISIBLE
        when (showType) {
            // Inflating with attachToRoot true attaches the pause layout and returns the container
            // itself, so the lookups below search the whole container.
            8 -> {
                //加载没关闭的暂停广告布局
                val view = LayoutInflater.from(
                    adContainerLayout.context.applicationContext
                ).inflate(R.layout.admob_pause, adContainerLayout, true)

                // The !! requires a NativeAdView with id adView, and the asset views are
                // registered before setNativeAd so the SDK binds the ad to them.
                val adView = view.findViewById<NativeAdView>(R.id.adView)!!.apply {
                    headlineView = findViewById(R.id.ad_headline)
                    bodyView = findViewById(R.id.ad_body)
                    mediaView = findViewById(R.id.ad_media)
                }




                (adView.headlineView as TextView).text = currentNative.headline

                // A null body hides the body view with INVISIBLE, so it keeps its space in the
                // layout.
                if (currentNative.body == null) {
                    adView.bodyView?.visibility = View.INVISIBLE
                } else {
                    adView.bodyView?.visibility = View.VISIBLE
                    (adView.bodyView as TextView?)?.text = currentNative.body
                }

                // 添加广告
                adView.setNativeAd(currentNative)

                if (adContainerLayout.visibility != View.VISIBLE) {
                    adContainerLayout.visibility = View.VISIBLE
                }

                // A listener is set only when none is attached, so binding again into the same
                // container keeps the existing close handler.
                view.findViewById<View>(R.id.layoutClose)?.apply {
                    if (!hasOnClickListeners()) {
                        setOnClickListener(ButtonClickListener(callback))
                    }
                }

            }

            // The in-stream layout is inflated detached, filled in, then added to the container
            // before the skip countdown starts on that container.
            9 -> {
                //流式广告
                val view = LayoutInflater.from(
                    adContainerLayout.context.applicationContext
                ).inflate(R.layout.admob_instream, adContainerLayout, false)

                val adView = view.findViewById<NativeAdView>(R.id.adView)!!.apply {
                    headlineView = findViewById(R.id.ad_headline)
                    bodyView = findViewById(R.id.ad_body)
                    mediaView = findViewById(R.id.ad_media)
                }




                (adView.headlineView as TextView?)?.text = currentNative.headline

                if (currentNative.body == null) {
                    adView.bodyView?.visibility = View.INVISIBLE
                } else {
                    adView.bodyView?.visibility = View.VISIBLE
                    (adView.bodyView as TextView?)?.text = currentNative.body
                }

                // 添加广告
                adView.setNativeAd(currentNative)

                if (adContainerLayout.visibility != View.VISIBLE) {
                    adContainerLayout.visibility = View.VISIBLE
                }

                adContainerLayout.addView(view)

                startSkipCountdown(adContainerLayout)
            }

            else -> {
                // Any other show type binds nothing and reports error 14, although the container
                // was already made visible above.
                callback?.onError(14)
            }
        }
    }


    override fun cancelTimers() {
        super.cancelTimers()
        // The ad is destroyed after the base timers are cancelled, but the field still holds the
        // reference.
        nativeAd?.destroy()
    }
}
