package app.util2;

import android.content.res.Resources;
import android.widget.ImageView;

import com.cntvall.mvideo.R;
import com.obleza.common.base.BaseApplication;

import app.ui.listener.CoroutineHelper;
import n.d.a.Glide;
import n.d.a.RequestBuilder;
import n.d.a.n.t.DiskCacheStrategy;
import n.d.a.n.v.e.DrawableTransitionOptions;
import n.d.a.r.BaseRequestOptions;
import n.d.a.r.RequestOptions;
import w.Lazy;
import w.p.c.Intrinsics;

public final class ImageLoader {
   public static final ImageLoader INSTANCE = null;
   /**
    * Built on the first getDefaultOptions call and then shared by every later load.
    */
   public static final Lazy defaultOptions$delegate = CoroutineHelper.lazy(DefaultOptionsFactory.INSTANCE);

   public static final RequestOptions getDefaultOptions() {
      Lazy lazy = defaultOptions$delegate;
      return (RequestOptions)lazy.getValue();
   }

   public static final void loadCover(ImageView view, String url){
      Intrinsics.checkNotNullParameter(view, "view");

      // Load failures are printed and swallowed, so the caller never sees an exception.
      try {
         // The 118×177 dp cover is converted to pixels with +0.5 rounding; at density 3.0 that
         // gives 354.5→354 by 531.5→531.
         BaseRequestOptions request = ((RequestBuilder) Glide.with(view.getContext()).m(url)
                 .D_2(getDefaultOptions()))
                 .p((int)(118.0F * BaseApplication.getAppContext().getResources().getDisplayMetrics().density + 0.5F), (int)(177.0F * BaseApplication.getAppContext().getResources().getDisplayMetrics().density + 0.5F));
         Intrinsics.checkNotNullExpressionValue(((RequestBuilder) request).N(DrawableTransitionOptions.withCrossFade(600)).into(view), "Glide.with(view.context)\u2026              .into(view)");
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static final void loadThumbnail(ImageView view, String url) {
      // A null view, or a view without a context, loads nothing; the size comes from the d_94 and
      // d_54 dimensions.
      if (view != null && view.getContext() != null) {
         try {
            Resources resources = view.getResources();
            Intrinsics.checkNotNullExpressionValue(((RequestBuilder) Glide.with(view.getContext())
                    .m(url).D_2(getDefaultOptions())
                    .N(DrawableTransitionOptions.withCrossFade(600))
                    .p(resources.getDimensionPixelSize(R.dimen.d_94),
                            resources.getDimensionPixelSize(R.dimen.d_54))).into(view), "Glide.with(view.context)…              .into(view)");
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   public static final void loadCircle(ImageView view, String url) {
      if (view != null && view.getContext() != null) {
         try {
            // ic_header_default is given to both i and r.
            BaseRequestOptions baseOptions = (RequestOptions) new RequestOptions()
                    .i(R.drawable.ic_header_default)
                    .r(R.drawable.ic_header_default)
                    .c();
            DiskCacheStrategy strategy = DiskCacheStrategy.AUTOMATIC;
            BaseRequestOptions cachedOptions = baseOptions.g(strategy);
            Intrinsics.checkNotNullExpressionValue(cachedOptions, "RequestOptions()\n       …kCacheStrategy.AUTOMATIC)");
            RequestOptions options = (RequestOptions) cachedOptions;
            BaseRequestOptions request = (RequestBuilder) Glide.with(view.getContext()).m(url)
                    .D_2(options).d();
            // A 60 dp square, e.g. density 2.75 gives 165.5→165 px per side; all three loaders
            // cross-fade over 600 ms.
            Intrinsics.checkNotNullExpressionValue(((RequestBuilder)((RequestBuilder) request
                    .p((int)(60.0F * BaseApplication.getAppContext().getResources().getDisplayMetrics().density + 0.5F), (int)(60.0F * BaseApplication.getAppContext().getResources().getDisplayMetrics().density + 0.5F)))
                    .N(DrawableTransitionOptions.withCrossFade(600)).g(strategy)).into(view), "Glide.with(view.context)…              .into(view)");
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }
}
