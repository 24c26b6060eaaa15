/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer. Each value is cast to Throwable
 * before it is passed on, so a non-Throwable value throws ClassCastException.
 */
package app.util2;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class ErrorConsumer<T> implements Consumer {
   public final Function1 onError;

   @Override
   public void accept(Object value) {
      Throwable error = (Throwable)value;
      this.onError.invoke(error);
   }

   public ErrorConsumer(Function1 onError) {
       this.onError = onError;
   }
}
