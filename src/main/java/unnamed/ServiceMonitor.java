package unnamed;

import android.app.Service;
import android.util.Log;

/**
 * Notes the creation of the app's own services in the log, so a debug run shows which of them were
 * brought up and when.
 */
public class ServiceMonitor {
    private static final String TAG = "ServiceMonitor";

    public static void onServiceCreated(Service service) {
        if (service == null) {
            return;
        }
        Log.i(TAG, "service created: " + service.getClass().getName() + " at " + System.currentTimeMillis());
    }
}
