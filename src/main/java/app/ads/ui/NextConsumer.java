package app.ads.ui;

/**
 * Passes each emitted item unchanged to onNext.
 */
public final class NextConsumer<T> implements u.a.z.f<T> {
  public final w.p.b.l onNext;

  @Override
  public final void accept(T it) {
    this.onNext.invoke(it);
  }

  public NextConsumer(w.p.b.l onNext) {
    this.onNext = onNext;
  }
}
