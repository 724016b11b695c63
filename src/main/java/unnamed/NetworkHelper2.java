/*
 * Tells whether the active network is Wi-Fi. It fetches the connectivity service once and caches
 * it, and failures yield null or false instead of exceptions.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper2 {
    public ConnectivityManager connectivityManager;
    public Context context;

    public NetworkHelper2(Context context) {
        this.context = context;
    }

    public ConnectivityManager getConnectivityManager() {
        // If getSystemService throws, the field stays null and the next call tries again.
        if (connectivityManager == null) {
            try {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e) {
            }
        }
        return connectivityManager;
    }

    public NetworkInfo getNetworkInfo() {
        ConnectivityManager connectivityManager = getConnectivityManager();
        if (connectivityManager == null) {
            return null;
        }
        return connectivityManager.getActiveNetworkInfo();
    }

    public boolean isWifi() {
        boolean z = false;
        try {
            NetworkInfo networkInfo = getNetworkInfo();
            // Type 1 is ConnectivityManager.TYPE_WIFI; no active network gives false.
            if (networkInfo != null && networkInfo.getType() == 1) {
                z = true;
            }
            return z;
        } catch (Exception e) {
            return false;
        }
    }
}
