/*
 * Loads images into ImageViews with Glide in three preset ways. Covers and thumbnails use the
 * shared default options, with the error drawable, center crop and automatic disk cache, at fixed
 * sizes. Round avatars use their own options, with a header drawable as placeholder and error
 * image plus a circle crop. Every load cross-fades over 600 ms and catches any Exception, printing
 * its stack trace instead of throwing.
 */
package app.util2;

import android.content.res.Resources;
import android.widget.ImageView;

import com.cntvall.mvideo.R;
import com.obleza.common.base.BaseApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ImageLoader {
   public static final ImageLoader INSTANCE = null;
   /**
    * DefaultOptionsFactory builds this on the first getDefaultOptions call, and the result is
    * reused afterwards. Kotlin's default lazy is synchronized, so all threads share one instance.
    */
   public static final Lazy defaultOptions$delegate = LazyKt.lazy(DefaultOptionsFactory.INSTANCE);

   public static final RequestOptions getDefaultOptions() {
      Lazy lazy = defaultOptions$delegate;
      return (RequestOptions)lazy.getValue();
   }

   public static final void loadCover(ImageView view, String url){
      // The view is checked before the try, so a null view throws to the caller instead of being
      // caught below.
      Intrinsics.checkNotNullParameter(view, "view");

      try {
         // Converts 118 by 177 dp to pixels, rounding to the nearest value. At density 3.0, 118 *
         // 3 + 0.5 = 354.5 gives 354, and 177 * 3 + 0.5 = 531.5 gives 531.
         BaseRequestOptions request = ((RequestBuilder) Glide.with(view.getContext()).load(url)
                 .apply(getDefaultOptions()))
                 .override((int)(118.0F * BaseApplication.getAppContext().getResources().getDisplayMetrics().density + 0.5F), (int)(177.0F * BaseApplication.getAppContext().getResources().getDisplayMetrics().density + 0.5F));
         Intrinsics.checkNotNullExpressionValue(((RequestBuilder) request).transition(DrawableTransitionOptions.withCrossFade(600)).into(view), "Glide.with(view.context)\u2026              .into(view)");
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static final void loadThumbnail(ImageView view, String url) {
      // Unlike loadCover, a null view or context returns quietly without loading.
      if (view != null && view.getContext() != null) {
         try {
            Resources resources = view.getResources();
            // The size comes from the d_94 and d_54 dimension resources, which
            // getDimensionPixelSize already turns into whole pixels.
            Intrinsics.checkNotNullExpressionValue(((RequestBuilder) Glide.with(view.getContext())
                    .load(url).apply(getDefaultOptions())
                    .transition(DrawableTransitionOptions.withCrossFade(600))
                    .override(resources.getDimensionPixelSize(R.dimen.d_94),
                            resources.getDimensionPixelSize(R.dimen.d_54))).into(view), "Glide.with(view.context)…              .into(view)");
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   public static final void loadCircle(ImageView view, String url) {
      if (view != null && view.getContext() != null) {
         try {
            // Fresh options are built on each call rather than using the shared default, so the
            // avatar placeholder never changes the cover options.
            BaseRequestOptions baseOptions = (RequestOptions) new RequestOptions()
                    .error(R.drawable.ic_header_default)
                    .placeholder(R.drawable.ic_header_default)
                    .centerCrop();
            DiskCacheStrategy strategy = DiskCacheStrategy.AUTOMATIC;
            BaseRequestOptions cachedOptions = baseOptions.diskCacheStrategy(strategy);
            Intrinsics.checkNotNullExpressionValue(cachedOptions, "RequestOptions()\n       …kCacheStrategy.AUTOMATIC)");
            RequestOptions options = (RequestOptions) cachedOptions;
            BaseRequestOptions request = (RequestBuilder) Glide.with(view.getContext()).load(url)
                    .apply(options).circleCrop();
            // A 60 dp square: at density 2.0, (int)(120.5) gives 120 px on each side. The
            // AUTOMATIC disk cache is set again here, matching the options.
            Intrinsics.checkNotNullExpressionValue(((RequestBuilder)((RequestBuilder) request
                    .override((int)(60.0F * BaseApplication.getAppContext().getResources().getDisplayMetrics().density + 0.5F), (int)(60.0F * BaseApplication.getAppContext().getResources().getDisplayMetrics().density + 0.5F)))
                    .transition(DrawableTransitionOptions.withCrossFade(600)).diskCacheStrategy(strategy)).into(view), "Glide.with(view.context)…              .into(view)");
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }
}
