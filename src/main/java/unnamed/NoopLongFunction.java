/*
 * Function1 that requires a Number argument and returns Unit. Two shared instances are built once,
 * one for each kind.
 */
package unnamed;

// Accepts a value and does nothing with it.
public final class NoopLongFunction extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function1<Object, Object> {
   public NoopLongFunction(int kind) {
      super(1);
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.kind) {
         // Passing a non-Number fails with a ClassCastException, and passing null fails with a
         // NullPointerException.
         case 0:
            ((Number) value).longValue();
            return kotlin.Unit.INSTANCE;
         case 1:
            ((Number) value).longValue();
            return kotlin.Unit.INSTANCE;
         default:
            throw null;
      }
   }

   /**
    * Both instances behave the same; kind only chooses between the two identical branches.
    */
   public static final NoopLongFunction zeroInstance;
   public static final NoopLongFunction oneInstance;

   static {
      zeroInstance = new NoopLongFunction(0);
      oneInstance = new NoopLongFunction(1);
   }

   public final int kind;
}
