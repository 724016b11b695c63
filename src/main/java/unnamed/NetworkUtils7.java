package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks used before downloading packages.
 */
public final class NetworkUtils7 {

    private NetworkUtils7() {
    }

    /** Whether the active network is a connected Wi-Fi network; false when unknown. */
    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
