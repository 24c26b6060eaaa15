/*
 * RxJava error consumer that forwards each received error to the given Kotlin function.
 */
package app.ads.ui;

public final class ErrorConsumer<T> implements io.reactivex.functions.Consumer {
  public final kotlin.jvm.functions.Function1 onError;

  @Override
  public void accept(Object it) {
    this.onError.invoke(it);
  }

  public ErrorConsumer(kotlin.jvm.functions.Function1 onError) {
    this.onError = onError;
  }
}
