/*
 * Analytics block that logs one errorCode parameter under the ad slot's event name and then
 * completes the emitter.
 */
package app.ads.ui;

import java.util.HashMap;
import java.util.Map;

public final class ErrorEvent extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<io.reactivex.ObservableEmitter<Integer>, kotlin.Unit> {
  public final int platform;

  public final int errorCode;

  public final long adId;

  @Override
  public kotlin.Unit invoke(io.reactivex.ObservableEmitter<Integer> it) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    Map params = new HashMap();
    // Joins the platform label and the code with an underscore: platform 4 with code 3 gives
    // applovin_3, and platform 9 with code 3 gives unknown_3.
    params.put("errorCode", AdAnalytics.INSTANCE.platformName(platform) + '_' + errorCode);
    AdAnalytics.INSTANCE.logEvent(AdAnalytics.adEventName(AdAnalytics.INSTANCE, adId), params);
    it.onComplete();
    return kotlin.Unit.INSTANCE;
  }

  public ErrorEvent(int platform, int errorCode, long adId) {
    super(1);
    this.platform = platform;
    this.errorCode = errorCode;
    this.adId = adId;
  }
}
