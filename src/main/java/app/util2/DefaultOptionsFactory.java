/*
 * A Kotlin Function0 singleton that builds ImageLoader's lazy default Glide options: bg_default on
 * error, center crop and AUTOMATIC disk caching.
 */
package app.util2;

import com.cntvall.mvideo.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultOptionsFactory extends Lambda<RequestOptions> implements Function0<RequestOptions> {
   public static final DefaultOptionsFactory INSTANCE = new DefaultOptionsFactory();

   public DefaultOptionsFactory() {
      super(0);
   }

   @Override
   public RequestOptions invoke() {
      // Each chained call is typed as the base options class, hence the casts back to
      // RequestOptions. No placeholder is set, so bg_default shows only when a load fails.
      BaseRequestOptions options = ((RequestOptions)(new RequestOptions()).error(R.drawable.bg_default).centerCrop()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
      Intrinsics.checkNotNullExpressionValue(options, "RequestOptions()\n       …kCacheStrategy.AUTOMATIC)");
      return (RequestOptions)options;
   }
}
