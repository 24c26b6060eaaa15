package app.util2;

public final class LogFilter extends n.k.a.a {
   /**
    * outer is not kept; only strategy reaches the superclass.
    */
   public LogFilter(n.k.a.g outer, n.k.a.b strategy) {
      super(strategy);
   }

   // Nothing is ever loggable
   @Override
   public boolean b(int logLevel, String tag) {
      return false;
   }

}
