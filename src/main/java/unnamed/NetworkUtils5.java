/*
 * Static one-line wrappers around ConnectivityManager, Network and NetworkSecurityPolicy calls.
 * @TargetApi(23) only quiets lint and nothing here checks the device's API level, so callers must.
 */
package unnamed;

import android.annotation.TargetApi;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.security.NetworkSecurityPolicy;

@TargetApi(23)
public final class NetworkUtils5 {

    public static Network getActiveNetwork(ConnectivityManager connectivityManager) {
        // May return null when the device has no default network.
        return connectivityManager.getActiveNetwork();
    }

    public static long getNetworkHandle(Network network) {
        return network.getNetworkHandle();
    }

    public static NetworkInfo getNetworkInfo(ConnectivityManager connectivityManager,
                                             Network network) {
        return connectivityManager.getNetworkInfo(network);
    }

    public static boolean isCleartextTrafficPermitted2() {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
    }

    public static Network getBoundNetwork(ConnectivityManager conn) {
        // Null when the process is not bound to a network.
        return conn.getBoundNetworkForProcess();
    }
}
