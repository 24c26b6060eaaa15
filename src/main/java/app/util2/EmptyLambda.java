/*
 * A one-argument Kotlin function singleton that ignores its argument and returns Unit, for places
 * that need a no-op callback.
 */
package app.util2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EmptyLambda extends Lambda implements Function1 {
   public static final EmptyLambda INSTANCE = new EmptyLambda();

   public EmptyLambda() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      return Unit.INSTANCE;
   }
}
