package app.ads.ui;

/**
 * Passes the error object unchanged to onError.
 */
public final class ErrorConsumer<T> implements u.a.z.f {
  public final w.p.b.l onError;

  @Override
  public void accept(Object it) {
    this.onError.invoke(it);
  }

  public ErrorConsumer(w.p.b.l onError) {
    this.onError = onError;
  }
}
