package app.ads.ui;

import java.util.HashMap;
import java.util.Map;

public final class ErrorEvent extends w.p.c.i implements w.p.b.l<u.a.n_2<Integer>, w.j> {
  public final int platform;

  public final int errorCode;

  public final long adId;

  @Override
  public w.j invoke(u.a.n_2<Integer> it) {
    w.p.c.h.e(it, "it");
    Map params = new HashMap();
    // Combines platform and code. For example, platform 2 with code 7 becomes "facebook_7".
    params.put("errorCode", AdAnalytics.INSTANCE.platformName(platform) + '_' + errorCode);
    AdAnalytics.INSTANCE.logEvent(AdAnalytics.adEventName(AdAnalytics.INSTANCE, adId), params);
    it.onComplete();
    return w.j.a;
  }

  public ErrorEvent(int platform, int errorCode, long adId) {
    super(1);
    this.platform = platform;
    this.errorCode = errorCode;
    this.adId = adId;
  }
}
