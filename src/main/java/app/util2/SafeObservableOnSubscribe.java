/*
 * Runs the given function with the emitter and hands any Exception it throws to onError instead of
 * letting it reach RxJava. Errors and other throwables that are not Exceptions still propagate.
 */
package app.util2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SafeObservableOnSubscribe<T> implements ObservableOnSubscribe<T> {
   public final Function1 onSubscribe;
   public final Function1 onError;

   @Override
   public final void subscribe(ObservableEmitter<T> it) {
       Intrinsics.checkNotNullParameter(it, "it");

       try {
          this.onSubscribe.invoke(it);
       } catch (Exception e) {
          // Nothing is sent to the emitter here, so any end signal after a failure has to come
          // from onError.
          this.onError.invoke(e);
       }

   }

   public SafeObservableOnSubscribe(Function1 onSubscribe, Function1 onError) {
       this.onSubscribe = onSubscribe;
       this.onError = onError;
   }
}
