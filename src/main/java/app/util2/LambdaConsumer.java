/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer and passes each value straight to
 * it.
 */
package app.util2;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class LambdaConsumer<T> implements Consumer<T> {

   public final Function1 action;

   @Override
   public final void accept(T it) {
      this.action.invoke(it);
   }

   public LambdaConsumer(Function1 action) {
      this.action = action;
   }
}
