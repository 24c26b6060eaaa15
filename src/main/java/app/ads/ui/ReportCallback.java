/*
 * Analytics block built by reportRequest; it logs a status for the request result under the ad
 * slot's event name, then completes the emitter.
 */
package app.ads.ui;

import java.util.HashMap;
import java.util.Map;

public final class ReportCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<io.reactivex.ObservableEmitter<Integer>, kotlin.Unit> {
  public final boolean success;

  public final int code;

  public final Long adId;

  @Override
  public kotlin.Unit invoke(io.reactivex.ObservableEmitter<Integer> it) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    Map map = new HashMap();
    // success takes priority over code: true gives success, false with code 13 gives timeout, and
    // any other failure gives fail.
    map.put("status", this.success?"success":(this.code == 13?"timeout":"fail"));
    AdAnalytics.INSTANCE.logEvent(AdAnalytics.adEventName(AdAnalytics.INSTANCE, this.adId), map);
    it.onComplete();
    return kotlin.Unit.INSTANCE;
  }

  public ReportCallback(boolean success, int code, Long adId) {
    super(1);
    this.success = success;
    this.code = code;
    this.adId = adId;
  }
}
