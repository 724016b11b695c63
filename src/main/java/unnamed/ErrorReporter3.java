package unnamed;

import android.util.Log;

/**
 * Reports exceptions caught by the live player's configuration and engine code. Reports go to the
 * log under the tag "MTLiveError" (the exception-collection service is not part of this app);
 * the number reported is kept for diagnostics.
 */
public final class ErrorReporter3 {
    private static final String TAG = "MTLiveError";
    private static volatile boolean sInitialized;
    private static volatile int sReportCount;

    private ErrorReporter3() {
    }

    /** Prepares reporting; reports made before this are still logged. */
    public static void init() {
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static int getReportCount() {
        return sReportCount;
    }

    public static void report(Throwable throwable) {
        report(throwable, true);
    }

    /** Logs the exception; with printStack false only its message is logged. */
    public static void report(Throwable throwable, boolean printStack) {
        if (throwable == null) {
            return;
        }
        sReportCount++;
        if (printStack) {
            Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
        } else {
            Log.e(TAG, throwable.getClass().getName() + ": " + throwable.getMessage());
        }
    }

    public static void reportException(Throwable throwable) {
        report(throwable, true);
    }

    /** Short form used by the A/B test configs. */
    public static void c(Throwable throwable) {
        report(throwable, true);
    }
}
