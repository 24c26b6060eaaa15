package app.ads.ui;

/**
 * Accepts any value, including null, and does nothing with it.
 */
public final class NoopSuccessHandler extends w.p.c.i implements w.p.b.l {
  public static final NoopSuccessHandler INSTANCE = new NoopSuccessHandler();

  @Override
  public Object invoke(Object it) {
    return w.j.a;
  }

  public NoopSuccessHandler() {
    super(1);
  }
}
