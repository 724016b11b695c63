package unnamed;

import android.util.Log;

/**
 * Reports exceptions caught by the JSON, payload and RSA helpers. Reports go to the log (no
 * exception-collection service is part of this app).
 */
public final class ErrorReporter7 {
    private static final String TAG = "ErrorReporter";

    private ErrorReporter7() {
    }

    public static void report(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
