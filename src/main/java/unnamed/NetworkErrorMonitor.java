package unnamed;

import android.content.Context;
import android.util.Log;

import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * Counts the app-wide network errors handed on by NetworkGlobals' ResponseCallback and writes each
 * one to the log: API errors with their code and message, and lookups of a host that did not
 * resolve. Each line names the package given to init.
 */
public final class NetworkErrorMonitor {
    private static final String TAG = "NetworkErrorMonitor";
    private static int apiErrorCount;
    private static int hostUnresolvedCount;
    private static String packageName = "";

    private NetworkErrorMonitor() {
    }

    public static synchronized void init(Context context) {
        if (context != null) {
            packageName = context.getPackageName();
        }
    }

    public static synchronized void onApiError(ApiResponse.Error error) {
        apiErrorCount++;
        Log.w(TAG, packageName + " api error #" + apiErrorCount + ": "
                + (error == null ? "null" : error.code + " " + error.message));
    }

    public static synchronized void onHostUnresolved() {
        hostUnresolvedCount++;
        Log.w(TAG, packageName + " host unresolved #" + hostUnresolvedCount);
    }
}
