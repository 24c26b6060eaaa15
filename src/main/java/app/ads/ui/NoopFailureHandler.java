/*
 * Throwable handler that ignores the error; reportRequest passes it as the fail handler, so
 * reporting errors are dropped.
 */
package app.ads.ui;

public final class NoopFailureHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> {
  public static final NoopFailureHandler INSTANCE = new NoopFailureHandler();

  @Override
  public kotlin.Unit invoke(Throwable throwable) {
    return kotlin.Unit.INSTANCE;
  }

  public NoopFailureHandler() {
    super(1);
  }
}
