/*
 * Sends ad analytics events to MobclickAgent and the debug log. Event names come from adEventName,
 * which maps an ad slot id to a fixed name, and platformName turns an advertiser code into a
 * label. reportRequest runs a ReportCallback on an IO thread through SafeEmitter.
 */
package app.ads.ui;

import android.app.Application;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import app.ads.AdFactory;

public final class AdAnalytics {
  public static final AdAnalytics INSTANCE = new AdAnalytics();

  /**
   * Computed once, on the first getValue, by AppVersionProvider; RequestEvent reads it.
   */
  public static final kotlin.Lazy appVersionCode = kotlin.LazyKt.lazy(AppVersionProvider.INSTANCE);

  public final void logEvent(String event, Map<String, ? extends Object> params) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "params");
    Application application = AdFactory.appContext;
    // AdFactory.appContext must be set before any event is logged, or this throws.
    if(application == null) {
      kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("appContext");
      throw null;
    } else {
      MobclickAgent.onEventObject(application, event, (Map) params);
      // Logged under the tag analysis as event -> params, e.g. ad_open -> {status=loading}.
      Log.d("analysis", event + " -> " + params);
    }
  }

  public final void reportRequest(Long adId, boolean success, int code) {
    // A null adId reports nothing; ReportCallback needs a non-null id for adEventName.
    if(adId != null) {
      ReportCallback event = new ReportCallback(success, code, adId);
      NoopSuccessHandler successHandler = NoopSuccessHandler.INSTANCE;
      NoopFailureHandler failHandler = NoopFailureHandler.INSTANCE;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "callback");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(successHandler, "success");
      // Exceptions thrown while reporting are caught by SafeEmitter and passed to
      // NoopFailureHandler, so they are dropped.
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(failHandler, "fail");
      // 在 IO 线程上报，结果回到主线程
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(io.reactivex.Observable.create(new SafeEmitter<>(event, failHandler)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new NextConsumer(successHandler), new ErrorConsumer(failHandler)), "Observable.create<T?> {\n…  fail(it)\n            })");
    }
  }

  /**
   * Ids 1100000000 to 1100000009 and 1100000099 map to fixed names; e.g. 1100000008 gives
   * ad_instream, and any other id gives ad_unknown.
   */
  public static String adEventName(AdAnalytics analytics, long adId) {
    String name;
    if(adId == 1100000000L) {
      name = "ad_open";
    } else if(adId == 1100000001L) {
      name = "ad_interstitial_video";
    } else if(adId == 1100000002L) {
      name = "ad_pause";
    } else if(adId == 1100000003L) {
      name = "ad_reward_lock";
    } else if(adId == 1100000004L) {
      name = "ad_interstitial_lock";
    } else if(adId == 1100000005L) {
      name = "ad_reward_download";
    } else if(adId == 1100000006L) {
      name = "ad_interstitial_download";
    } else if(adId == 1100000007L) {
      name = "ad_interstitial_download_play";
    } else if(adId == 1100000008L) {
      name = "ad_instream";
    } else if(adId == 1100000009L) {
      name = "ad_interstitial_reopen";
    } else if(adId == 1100000099L) {
      name = "ad_banner";
    } else {
      name = "ad_unknown";
    }

    return name;
  }

  /**
   * Codes 1 to 5 each map to a label, e.g. 4 gives applovin; anything else gives unknown.
   */
  public final String platformName(int platform) {
    String name = platform != 1 ? (platform != 2 ? (platform != 3 ? (platform != 4 ? (platform != 5 ? "unknown" : "om") : "applovin") : "mopub") : "facebook") : "google";
    return name;
  }
}
