package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/**
 * Records how each SSO request ended: its name, the reply code and how long it took since the
 * given start (SystemClock.uptimeMillis), tagged with the SSO environment set by init.
 */
public class SsoMetrics {
    private static final String TAG = "SsoMetrics";

    private static volatile String env = "";

    /** Set once by SsoManager.init: the environment (HostType name) the reports are tagged with. */
    public static void init(Context context, String envName) {
        env = envName == null ? "" : envName;
    }

    public static void report(String name, int code, long startUptimeMillis) {
        long took = SystemClock.uptimeMillis() - startUptimeMillis;
        Log.i(TAG, "[" + env + "] " + name + " code=" + code + " took=" + took + "ms");
    }

    /** A single value under the given name, e.g. 1 or 0 for whether a device id was had. */
    public static void reportValue(String name, float value) {
        Log.i(TAG, "[" + env + "] " + name + " value=" + value);
    }
}
