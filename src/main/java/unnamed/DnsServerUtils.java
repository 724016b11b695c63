package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * The DNS servers of the network the device is on now, as address strings.
 */
public final class DnsServerUtils {

    private DnsServerUtils() {
    }

    /** Empty when there is no context, no active network or no way to read its servers. */
    public static List<String> getDnsServers(Context context) {
        List<String> servers = new ArrayList<>();
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return servers;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm != null ? cm.getActiveNetwork() : null;
            LinkProperties properties = network != null ? cm.getLinkProperties(network) : null;
            if (properties != null) {
                for (InetAddress address : properties.getDnsServers()) {
                    servers.add(address.getHostAddress());
                }
            }
        } catch (SecurityException e) {
            // no network state permission: no servers known
        }
        return servers;
    }
}
