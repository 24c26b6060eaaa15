/*
 * RxJava consumer that hands each emitted item to the given Kotlin function.
 */
package app.ads.ui;

public final class NextConsumer<T> implements io.reactivex.functions.Consumer<T> {
  public final kotlin.jvm.functions.Function1 onNext;

  @Override
  public final void accept(T it) {
    this.onNext.invoke(it);
  }

  public NextConsumer(kotlin.jvm.functions.Function1 onNext) {
    this.onNext = onNext;
  }
}
