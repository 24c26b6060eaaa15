package app.ads.ui;

import java.util.HashMap;
import java.util.Map;

public final class ClickEvent extends w.p.c.i implements w.p.b.l<u.a.n_2<Integer>, w.j> {
  public final Long adId;

  @Override
  public w.j invoke(u.a.n_2<Integer> it) {
    w.p.c.h.e(it, "it");
    Map map = new HashMap();
    map.put("click", 1);
    // A null adId throws when it is unboxed for adEventName.
    AdAnalytics.INSTANCE.logEvent(AdAnalytics.adEventName(AdAnalytics.INSTANCE, adId), map);
    it.onComplete();
    return w.j.a;
  }

  public ClickEvent(Long adId) {
    super(1);
    this.adId = adId;
  }
}
