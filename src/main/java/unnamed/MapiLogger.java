package unnamed;

import android.util.Log;

import com.dianping.dataservice.mapi.utils.MapiConfig;
import com.dianping.nvnetwork.Request;

/**
 * The mapi layer's log: each error has a key naming where it happened, a message and the
 * throwable; report asks for the entry to be kept beyond the device log, which here is the device
 * log.
 */
public class MapiLogger {
    private static final String TAG = "mapi";

    private MapiLogger() {
    }

    public static void logError(String key, String message, Throwable e, boolean report) {
        Log.e(TAG, "[" + key + "] " + message, e);
    }

    /** Logs an informational message, e.g. the config dump. */
    public static void e(String message, boolean report) {
        Log.i(TAG, message);
    }

    public static void logWarning(String message, boolean report) {
        Log.w(TAG, message);
    }

    /**
     * Notes a request on its way: the stage, its method and url, while the mapi debug screen's
     * request log switch is on.
     */
    public static void logRequest(String stage, Request request) {
        if (!MapiConfig.getInstance().isRequestLogEnabled()) {
            return;
        }
        if (request == null) {
            Log.d(TAG, stage + ": null request");
            return;
        }
        Log.d(TAG, stage + ": " + request.method() + " " + request.url());
    }
}
