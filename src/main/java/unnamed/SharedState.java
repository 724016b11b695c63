/*
 * Static holder for a monitor reporter, a state callback, a result handler and an initialized
 * flag, with one plain getter and one setter for each. No method checks the flag or guards against
 * null, so the three references stay null until code calls their setters.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class SharedState {
    public static MonitorEventReporter listener;
    public static StateCallback callback;
    public static ResultCallback32 handler;
    public static boolean initialized;
    public static ChangeQuickRedirect changeQuickRedirect;

    public SharedState() {
    }

    static {
        com.meituan.android.paladin.a.c(1297996265168234690L);
        // Resets the flag to false, which is also the default value of a static boolean.
        initialized = false;
    }

    public static StateCallback getCallback() {
        return callback;
    }

    public static MonitorEventReporter getListener() {
        return listener;
    }

    public static ResultCallback32 getHandler() {
        return handler;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setCallback(StateCallback value) {
        callback = value;
    }

    public static void setListener(MonitorEventReporter value) {
        listener = value;
    }

    public static void setInitialized(boolean value) {
        initialized = value;
    }

    public static void setHandler(ResultCallback32 value) {
        handler = value;
    }
}
