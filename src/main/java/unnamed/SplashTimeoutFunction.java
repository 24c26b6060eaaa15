/*
 * Sends the splash screen to the main screen when invoked with a numeric value. Both kinds do the
 * same thing.
 */
package unnamed;

import com.obleza.main.SplashActivity;

// Ignores the emitted count and moves the splash screen on.
public final class SplashTimeoutFunction extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function1<Object, Object> {
   public SplashTimeoutFunction(int kind, Object activity) {
      super(1);
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.kind) {
         // The value is only cast to Number and unboxed, so a non-Number fails with a
         // ClassCastException before goToMain runs.
         case 0:
            ((Number) value).longValue();
            SplashActivity.goToMain((SplashActivity) this.activity);
            return kotlin.Unit.INSTANCE;
         case 1:
            ((Number) value).longValue();
            SplashActivity.goToMain((SplashActivity) this.activity);
            return kotlin.Unit.INSTANCE;
         default:
            throw null;
      }
   }

   public final int kind;
   public final Object activity;
}
