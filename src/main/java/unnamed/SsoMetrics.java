package unnamed;

import android.os.SystemClock;
import android.util.Log;

/**
 * Records how each SSO request ended: its name, the reply code and how long it took since the
 * given start (SystemClock.uptimeMillis).
 */
public class SsoMetrics {
    private static final String TAG = "SsoMetrics";

    public static void report(String name, int code, long startUptimeMillis) {
        long took = SystemClock.uptimeMillis() - startUptimeMillis;
        Log.i(TAG, name + " code=" + code + " took=" + took + "ms");
    }
}
