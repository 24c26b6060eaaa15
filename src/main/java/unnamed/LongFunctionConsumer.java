package unnamed;

// Passes every emitted value on to the wrapped function.
public final class LongFunctionConsumer<T> implements io.reactivex.functions.Consumer {
   /**
    * kind picks the branch in accept; only 0 and 1 are handled, and target must cast to Function1.
    */
   public LongFunctionConsumer(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object value) {
      Long number;
      kotlin.jvm.functions.Function1 callback;
      // Both kinds act the same. A value that is not a Long throws ClassCastException; any other
      // kind throws NullPointerException.
      switch (this.kind) {
         case 0:
            number = (Long) value;
            callback = (kotlin.jvm.functions.Function1) this.target;
            callback.invoke(number);
            return;
         case 1:
            number = (Long) value;
            callback = (kotlin.jvm.functions.Function1) this.target;
            callback.invoke(number);
            return;
         default:
            throw null;
      }
   }

   public final int kind;
   public final Object target;
}
