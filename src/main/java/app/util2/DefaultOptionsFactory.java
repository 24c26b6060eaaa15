package app.util2;

import com.cntvall.mvideo.R;

import n.d.a.n.t.DiskCacheStrategy;
import n.d.a.r.BaseRequestOptions;
import n.d.a.r.RequestOptions;
import w.p.b.Function0;
import w.p.c.Intrinsics;
import w.p.c.Lambda;

/**
 * Builds the options behind ImageLoader.getDefaultOptions once; the result is shared by all cover
 * and thumbnail loads, so altering it alters them all.
 */
public final class DefaultOptionsFactory extends Lambda implements Function0<RequestOptions> {
   public static final DefaultOptionsFactory INSTANCE = new DefaultOptionsFactory();

   public DefaultOptionsFactory() {
      super(0);
   }

   @Override
   public RequestOptions invoke() {
      // bg_default plus automatic disk caching.
      BaseRequestOptions options = ((RequestOptions)(new RequestOptions()).i(R.drawable.bg_default).c()).g(DiskCacheStrategy.AUTOMATIC);
      Intrinsics.checkNotNullExpressionValue(options, "RequestOptions()\n       …kCacheStrategy.AUTOMATIC)");
      return (RequestOptions)options;
   }
}
