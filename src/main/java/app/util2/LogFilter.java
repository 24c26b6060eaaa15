/*
 * A Logger AndroidLogAdapter built from the given format strategy. The outer argument is neither
 * stored nor used, and every message is filtered out at isLoggable.
 */
package app.util2;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;

public final class LogFilter extends AndroidLogAdapter {
   public LogFilter(Object outer, FormatStrategy strategy) {
      super(strategy);
   }

   // Nothing is ever loggable
   @Override
   public boolean isLoggable(int logLevel, String tag) {
      return false;
   }

}
