/*
 * Ignores any success value; reportRequest wraps it in NextConsumer as the success handler.
 */
package app.ads.ui;

public final class NoopSuccessHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public static final NoopSuccessHandler INSTANCE = new NoopSuccessHandler();

  @Override
  public Object invoke(Object it) {
    return kotlin.Unit.INSTANCE;
  }

  public NoopSuccessHandler() {
    super(1);
  }
}
