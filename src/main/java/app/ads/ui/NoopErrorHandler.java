/*
 * Shared Throwable handler that ignores its argument and returns Unit, for callers that want
 * errors discarded.
 */
package app.ads.ui;

public final class NoopErrorHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> {
  public static final NoopErrorHandler INSTANCE = new NoopErrorHandler();

  @Override
  public kotlin.Unit invoke(Throwable throwable) {
    return kotlin.Unit.INSTANCE;
  }

  public NoopErrorHandler() {
    super(1);
  }
}
