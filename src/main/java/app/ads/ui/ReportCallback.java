package app.ads.ui;

import java.util.HashMap;
import java.util.Map;

public final class ReportCallback extends w.p.c.i implements w.p.b.l<u.a.n_2<Integer>, w.j> {
  public final boolean success;

  public final int code;

  public final Long adId;

  @Override
  public w.j invoke(u.a.n_2<Integer> it) {
    w.p.c.h.e(it, "it");
    Map map = new HashMap();
    // Code 13 means timeout only when success is false. For example, success=false with code 13
    // gives "timeout", code 5 gives "fail", and success=true ignores the code.
    map.put("status", this.success?"success":(this.code == 13?"timeout":"fail"));
    AdAnalytics.INSTANCE.logEvent(AdAnalytics.adEventName(AdAnalytics.INSTANCE, this.adId), map);
    it.onComplete();
    return w.j.a;
  }

  public ReportCallback(boolean success, int code, Long adId) {
    super(1);
    this.success = success;
    this.code = code;
    this.adId = adId;
  }
}
