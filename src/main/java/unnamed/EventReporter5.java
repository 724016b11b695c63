package unnamed;

import com.dianping.networklog.Logan;

/**
 * Writes the scan module's steps (album permission, picked image, handled result) to the app's
 * log (Logan), tagged "scan".
 */
public final class EventReporter5 {

    private static final int LOG_TYPE = 3;

    private EventReporter5() {
    }

    public static void report(String message) {
        report("scan", message);
    }

    public static void report(String event, String message) {
        try {
            Logan.w("scan::" + event + "::" + message, LOG_TYPE);
        } catch (Throwable ignored) {
        }
    }
}
