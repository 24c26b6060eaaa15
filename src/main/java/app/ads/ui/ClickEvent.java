/*
 * Analytics block that logs click=1 under the ad slot's event name and then completes the emitter;
 * it can run as SafeEmitter's block.
 */
package app.ads.ui;

import java.util.HashMap;
import java.util.Map;

public final class ClickEvent extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<io.reactivex.ObservableEmitter<Integer>, kotlin.Unit> {
  public final Long adId;

  @Override
  public kotlin.Unit invoke(io.reactivex.ObservableEmitter<Integer> it) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    Map map = new HashMap();
    map.put("click", 1);
    // adId is unboxed here, so a null id throws NullPointerException before anything is logged.
    AdAnalytics.INSTANCE.logEvent(AdAnalytics.adEventName(AdAnalytics.INSTANCE, adId), map);
    it.onComplete();
    return kotlin.Unit.INSTANCE;
  }

  public ClickEvent(Long adId) {
    super(1);
    this.adId = adId;
  }
}
