/*
 * Logs an ad request as three events: the slot event with the advertiser label and request=1, the
 * global event_app with ad_request=1, then the slot event again with the app version.
 */
package app.ads.ui;

import java.util.HashMap;
import java.util.Map;

import app.ads.model.AdvertiserInfo;

public final class RequestEvent extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<io.reactivex.ObservableEmitter<Integer>, kotlin.Unit> {
  public final AdvertiserInfo info;

  @Override
  public kotlin.Unit invoke(io.reactivex.ObservableEmitter<Integer> it) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    Map params = new HashMap();
    params.put("advertiser", AdAnalytics.INSTANCE.platformName(info.advertiser));
    params.put("request", 1);
    AdAnalytics.INSTANCE.logEvent(AdAnalytics.adEventName(AdAnalytics.INSTANCE, info.adId), params);
    params = new HashMap();
    params.put("ad_request", 1);
    AdAnalytics.INSTANCE.logEvent("event_app", params);
    params = new HashMap();
    // The first read triggers AppVersionProvider; the value is logged as appVer_ plus the code, or
    // appVer_0 when the lookup fails.
    params.put("version", "appVer_" + AdAnalytics.appVersionCode.getValue());
    AdAnalytics.INSTANCE.logEvent(AdAnalytics.adEventName(AdAnalytics.INSTANCE, info.adId), params);
    it.onComplete();
    return kotlin.Unit.INSTANCE;
  }

  public RequestEvent(AdvertiserInfo info) {
    super(1);
    this.info = info;
  }
}
