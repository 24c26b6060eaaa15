package app.ads.ui;

public final class SafeEmitter<T> implements u.a.o<T> {
  public final w.p.b.l block;

  public final w.p.b.l onError;

  @Override
  public final void a(u.a.n_2<T> it) {
    w.p.c.h.e(it, "it");

    // A thrown Exception goes to onError instead of propagating. Errors are not caught.
    try {
      this.block.invoke(it);
    } catch (Exception e) {
      this.onError.invoke(e);
    }

  }

  public SafeEmitter(w.p.b.l block, w.p.b.l onError) {
    this.block = block;
    this.onError = onError;
  }
}
