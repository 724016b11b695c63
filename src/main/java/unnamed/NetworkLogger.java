package unnamed;

import com.dianping.networklog.Logan;
import com.dianping.starman2.NetworkMonitor;

/**
 * Starman's network log: lines go to Logan, tagged with the tag NetworkMonitor was set up with,
 * while NetworkMonitor.enabled is set.
 */
public class NetworkLogger {
    /** Logan's type for network lines. */
    private static final int LOGAN_TYPE_NETWORK = 11;

    public static void log(String message) {
        if (!NetworkMonitor.enabled) {
            return;
        }
        Logan.w("starman[" + NetworkMonitor.tag + "] " + message, LOGAN_TYPE_NETWORK);
    }
}
