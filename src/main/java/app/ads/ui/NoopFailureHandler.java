package app.ads.ui;

/**
 * reportRequest uses this, so failures while reporting are dropped silently.
 */
public final class NoopFailureHandler extends w.p.c.i implements w.p.b.l<Throwable, w.j> {
  public static final NoopFailureHandler INSTANCE = new NoopFailureHandler();

  @Override
  public w.j invoke(Throwable throwable) {
    return w.j.a;
  }

  public NoopFailureHandler() {
    super(1);
  }
}
