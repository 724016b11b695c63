package unnamed;

import android.util.Log;

import com.dianping.networklog.Logan;

/**
 * Debug trace of the log writer's own work (rollover, uploads, reports); printed to the system log
 * only while Logan runs in debug mode.
 */
public class DebugLog2 {

    public static void log(String tag, String msg) {
        if (Logan.getDebug()) {
            Log.d(tag, msg);
        }
    }
}
