package app.logging.core.impl;

import com.orhanobut.logger.Logger;

/**
 * The app's one logging call: hands the message, formatted with its arguments when it has any,
 * to com.orhanobut.logger.Logger and the adapters that the application adds.
 */
public final class AppLogger {
    private AppLogger() {
    }

    public static void log(int priority, Throwable throwable, String message, Object... args) {
        String text = args == null || args.length == 0 ? message : String.format(message, args);
        Logger.log(priority, null, text, throwable);
    }
}
