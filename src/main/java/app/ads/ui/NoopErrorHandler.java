package app.ads.ui;

/**
 * Discards any Throwable, including null, without logging it.
 */
public final class NoopErrorHandler extends w.p.c.i implements w.p.b.l<Throwable, w.j> {
  public static final NoopErrorHandler INSTANCE = new NoopErrorHandler();

  @Override
  public w.j invoke(Throwable throwable) {
    return w.j.a;
  }

  public NoopErrorHandler() {
    super(1);
  }
}
