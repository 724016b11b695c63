package unnamed;

import android.util.Log;

/**
 * The GA (exposure and click statistics) module's log: GAHelperDp and ExposeManager write their
 * trace and misuse messages here.
 */
public final class GALog {

    private static final String TAG = "GALog";

    private GALog() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
