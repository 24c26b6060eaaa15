/*
 * Supplies banner page views. Each call inflates R.layout.item_banner as an ImageView. Only when
 * the page data is a Carousel does it load the carousel's pic with Glide, using the app's default
 * options, a fixed pixel size and a 600 ms cross-fade. Any other data returns the inflated view
 * with no image.
 */
package app.home.recommend

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.util2.ImageLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.cntvall.mvideo.R
import com.obleza.common.base.BaseApplication
import com.obleza.db.entity.Carousel

object BannerImageLoader : n.l.a.a.b {
    override fun a(context: Context, position: Int, data: Any?): View {
        val imageView: ImageView =
            LayoutInflater.from(context).inflate(R.layout.item_banner, null) as ImageView
        when (data) {
            is Carousel -> {
                // Each size is dp times density, rounded to the nearest pixel. At density 2.0, 360
                // gives 720.5, which becomes 720, and 201 gives 402.5, which becomes 402. An
                // exception while building the request is printed, and the empty view is still
                // returned.
                try {
                    // 按 360x201 dp 加载并淡入
                    Glide.with(imageView.context)
                        .load(data.pic)
                        .apply(ImageLoader.getDefaultOptions())
                        .override(
                            (BaseApplication.getContext().resources.displayMetrics.density * 360.0f + 0.5f).toInt(),
                            (BaseApplication.getContext().resources.displayMetrics.density * 201.0f + 0.5f).toInt()
                        )
                        .transition(DrawableTransitionOptions.withCrossFade(600))
                        .into(imageView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return imageView
    }
}
