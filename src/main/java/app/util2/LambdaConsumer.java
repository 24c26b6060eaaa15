package app.util2;

import u.a.z.Consumer;
import w.p.b.Function1;

/**
 * Passes each item to action and drops the return value.
 */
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
