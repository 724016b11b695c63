/*
 * A TaskWorker that gathers a one-off network diagnostic and reports each item through logError as
 * a key/value pair. doWork runs the probes in a fixed order: availability and network type from
 * NetworkUtils9, the local address from getIpAddress2, the public address from a JSON lookup at
 * ipify, Wi-Fi details when Wi-Fi is enabled, the permission check, and last the VPN check from
 * hasVpn. Failures in the public address and VPN probes are turned into stack-trace text and
 * logged under the same key, so they do not stop the probes after them. The context comes from the
 * TaskWorker superclass.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public class NetworkInfoCollector extends TaskWorker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String net;
    public String mac;
    public String localMac;
    public String routerName;
    public String ip;
    public String publicIp;
    public String name;
    public String permission;
    public String rssi;
    public String vpn;
    public String available;
    public String wifiEnable;

    static {
        com.meituan.android.paladin.a.c(-3301379154437087963L);
    }

    public NetworkInfoCollector(Context context, TaskWorkerListener taskWorkerListener) {
        super(context, taskWorkerListener);
        Object[] objArr = {context, taskWorkerListener};
        ChangeQuickRedirect changeQuickRedirect = NetworkInfoCollector.changeQuickRedirect;
        // When a patch handles the constructor it returns before the key fields below are
        // assigned, leaving them null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16221454)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16221454);
            return;
        }
        this.net = "net";
        this.mac = "mac";
        this.localMac = "local_mac";
        this.routerName = "router_name";
        this.ip = "ip";
        this.publicIp = "public_ip";
        this.name = "name";
        this.permission = "permission";
        this.rssi = "rssi";
        this.vpn = "vpn";
        this.available = "available";
        this.wifiEnable = "wifi_enable";
    }

    private static String intToIp(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = NetworkInfoCollector.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5054251)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5054251);
        }
        return (i & 255) + "." + ((i >> 8) & 255) + "." + ((i >> 16) & 255) + "." + ((i >> 24) & 255);
    }

    private String hasVpn() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkInfoCollector.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12198539)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12198539);
        }
        // Returns "true" or "false" as text, or the exception's stack trace when the interfaces
        // cannot be listed; only interfaces that are up are considered.
        ArrayList arrayList = new ArrayList();
        try {
            Iterator it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (it.hasNext()) {
                NetworkInterface networkInterface = (NetworkInterface) it.next();
                if (networkInterface.isUp()) {
                    arrayList.add(networkInterface.getName());
                }
            }
            // An active tunnel or point-to-point interface indicates a VPN
            return String.valueOf(arrayList.contains("tun0") || arrayList.contains("ppp0"));
        } catch (Exception e) {
            return ExceptionUtils2.getStackTrace(e);
        }
    }

    @Override
    public void doWork() {
        String hostAddress;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkInfoCollector.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8369030)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8369030);
            return;
        }
        logError("available", String.valueOf(NetworkUtils9.isAvailable(getContext())));
        logError("net", NetworkUtils9.getNetworkType(getContext()));
        logError("ip", getIpAddress2());
        try {
            // The lookup is a network call made on whatever thread runs doWork; an exception is
            // logged as its stack trace under the same key in place of an address.
            logError("public_ip", ConnectionUtils.fetchPublicIp("https://api.ipify.org/?format=json"));
        } catch (Exception e) {
            logError("public_ip", ExceptionUtils2.getStackTrace(e));
        }
        WifiManager wifiManager = (WifiManager) getContext().getSystemService("wifi");
        if (wifiManager != null) {
            logError("wifi_enable", String.valueOf(wifiManager.isWifiEnabled()));
            // Wi-Fi details are read only while Wi-Fi is enabled; the BSSID is logged as "mac" and
            // the SSID as "router_name".
            if (wifiManager.isWifiEnabled()) {
                WifiInfo wifiInfo = WifiUtils.getWifiInfo(wifiManager);
                String ssid = wifiInfo.getSSID();
                String bssid = wifiInfo.getBSSID();
                String localMac = WifiUtils.getLocalMac(wifiInfo);
                logError("mac", bssid);
                logError("router_name", ssid);
                logError("local_mac", localMac);
                DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                if (dhcpInfo == null) {
                    hostAddress = "Could not get broadcast address";
                } else {
                    // Broadcast address: host bits of the netmask set on the network address
                    byte[] bArr = new byte[4];
                    int i = dhcpInfo.ipAddress;
                    int i2 = dhcpInfo.netmask;
                    int i3 = (~i2) | (i & i2);
                    for (int i4 = 0; i4 < 4; i4++) {
                        bArr[i4] = (byte) ((i3 >> (i4 * 8)) & 255);
                    }
                    hostAddress = Arrays.toString(bArr);
                }
                logError("name", hostAddress);
                // RSSI is the signal strength in dBm as reported by WifiInfo.
                logError("rssi", String.valueOf(wifiInfo.getRssi()));
            }
        }
        logError("permission", String.valueOf(NetworkUtils9.hasPermission(getContext())));
        logError("vpn", String.valueOf(hasVpn()));
    }

    /**
     * Both callbacks are empty because the collector holds nothing to release and reports nothing
     * beyond what doWork logged.
     */
    @Override
    public void onFailure() {
    }

    @Override
    public void onFinish() {
    }

    /**
     * Returns the local IPv4 address of the active connection, or an empty string when there is no
     * connected network, the network is neither mobile nor Wi-Fi, or the interfaces cannot be
     * listed.
     */
    private String getIpAddress2() {
        NetworkInfo networkInfo;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkInfoCollector.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3178881)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3178881);
        }
        if (getContext().getSystemService("connectivity") != null) {
            networkInfo = ((ConnectivityManager) getContext().getSystemService("connectivity")).getActiveNetworkInfo();
        } else {
            networkInfo = null;
        }
        if (networkInfo != null && networkInfo.isConnected()) {
            // Type 0 is ConnectivityManager.TYPE_MOBILE: the first non-loopback IPv4 address found
            // on any interface is returned, in enumeration order, so with several interfaces up it
            // may belong to any of them.
            if (networkInfo.getType() == 0) {
                try {
                    Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
                    while (networkInterfaces.hasMoreElements()) {
                        Enumeration inetAddresses = ((NetworkInterface) networkInterfaces.nextElement()).getInetAddresses();
                        while (inetAddresses.hasMoreElements()) {
                            InetAddress inetAddress = (InetAddress) inetAddresses.nextElement();
                            if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            } else if (networkInfo.getType() == 1) {
                return intToIp(WifiUtils.getWifiInfo((WifiManager) getContext().getSystemService("wifi")).getIpAddress());
            }
        }
        return "";
    }
}
