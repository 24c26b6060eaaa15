package app.util2;

import w.p.b.Function1;
import w.p.c.Intrinsics;

/**
 * Runs onSubscribe with the emitter and passes any Exception to onError; Errors are not caught,
 * and the emitter is not told about the failure.
 */
public final class SafeObservableOnSubscribe<T> implements u.a.o<T> {
   public final Function1 onSubscribe;
   public final Function1 onError;

   @Override
   public final void a(u.a.n_2<T> it) {
       Intrinsics.checkNotNullParameter(it, "it");

       try {
          this.onSubscribe.invoke(it);
       } catch (Exception e) {
          this.onError.invoke(e);
       }

   }

   public SafeObservableOnSubscribe(Function1 onSubscribe, Function1 onError) {
       this.onSubscribe = onSubscribe;
       this.onError = onError;
   }
}
