/*
 * Logs a fixed message at level 6 when MainActivity's back-press exit timer fires; the tick value
 * is ignored.
 */
package com.obleza.main;

import app.logging.core.impl.AppLogger;

import io.reactivex.functions.Consumer;

public final class TimerExpiredLogger<T> implements Consumer<Long> {
   public static final TimerExpiredLogger INSTANCE = new TimerExpiredLogger<>();

   @Override
   public void accept(Long it) {
      String message = "返回第二次执行过期";
      Object[] args = new Object[0];
      AppLogger.log(6, null, message, args);
   }
}
