/*
 * Reports the device's current IP address as text, or an empty string when there is none.
 * getIpAddress checks connectivity, then uses the Wi-Fi address when Wi-Fi is connected and
 * otherwise scans the network interfaces. The Wi-Fi value arrives as a packed int and is converted
 * to dotted-quad form here. The WifiManager is cached in a static field after its first lookup.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class IpAddresses {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static WifiManager wifiManager;

    static {
        com.meituan.android.paladin.a.c(-5798966793903637058L);
    }

    public static String getIpAddress(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12495522)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12495522);
        }
        // A disconnected device returns "" before any address lookup, so callers get "" for every
        // unknown address, never null.
        if (!NetworkUtils3.isNetworkConnected(context)) {
            return "";
        }
        return NetworkUtils3.isWifiConnected(context) ? getWifiIpAddress(context) : getNetworkInterfaceIp(context);
    }

    public static String getNetworkInterfaceIp(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8337977)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8337977);
        }
        try {
            // Returns the first non-loopback address found in enumeration order. This may be an
            // IPv6 or link-local address, depending on how the system orders the interfaces.
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress nextElement = inetAddresses.nextElement();
                    if (!nextElement.isLoopbackAddress()) {
                        return nextElement.getHostAddress();
                    }
                }
            }
            return "";
        } catch (SocketException unused) {
            // An enumeration failure is reported as "", the same result as finding no address.
            return "";
        }
    }

    public static String getWifiIpAddress(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12296568)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12296568);
        }
        int ipAddress = new WifiInfoHelper(context).getIpAddress();
        // -1 is treated as the "no address" value and maps to "".
        return ipAddress == -1 ? "" : formatIpv4(ipAddress);
    }

    public static WifiManager getWifiManager(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8363290)) {
            return (WifiManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8363290);
        }
        // The first Context passed in fills the static cache, and later calls return that same
        // manager whatever Context they pass.
        if (wifiManager == null) {
            wifiManager = (WifiManager) context.getSystemService("wifi");
        }
        return wifiManager;
    }

    private static String formatIpv4(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9587284) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9587284) : (i & 255) + "." + ((i >> 8) & 255) + "." + ((i >> 16) & 255) + "." + ((i >> 24) & 255);
    }
}
