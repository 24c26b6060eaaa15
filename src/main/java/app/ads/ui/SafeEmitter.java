/*
 * Observable source that runs block with the emitter and routes any Exception it throws to
 * onError, instead of emitting that exception to the subscriber as an error.
 */
package app.ads.ui;

public final class SafeEmitter<T> implements io.reactivex.ObservableOnSubscribe<T> {
  public final kotlin.jvm.functions.Function1 block;

  public final kotlin.jvm.functions.Function1 onError;

  @Override
  public final void subscribe(io.reactivex.ObservableEmitter<T> it) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");

    try {
      this.block.invoke(it);
    } catch (Exception e) {
      this.onError.invoke(e);
    }

  }

  public SafeEmitter(kotlin.jvm.functions.Function1 block, kotlin.jvm.functions.Function1 onError) {
    this.block = block;
    this.onError = onError;
  }
}
