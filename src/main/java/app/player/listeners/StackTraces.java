/*
 * Renders a throwable's full stack trace into a string by printing it through a PrintWriter over a
 * StringWriter.
 */
package app.player.listeners;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public final class StackTraces {
    public static String toStackTraceString(Throwable error) {
        // An UnknownHostException anywhere in the cause chain yields an empty string
        Throwable stripped = error;
        // The loop follows getCause until null; for example, an IOException caused by an
        // UnknownHostException returns "" at the second step.
        while (stripped != null) {
            if (stripped instanceof UnknownHostException) {
                return "";
            }
            stripped = stripped.getCause();
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        error.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
