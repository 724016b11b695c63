package com.sankuai.xm.base.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * The device's network as the IM SDK codes it: 0 none, 1 Wi-Fi, 2/3/4/5 a 2G/3G/4G/5G mobile
 * network, 6 another connection. The last detected type is kept for getNetType().
 */
public class NetMonitor {

    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE_2G = 2;
    public static final int MOBILE_3G = 3;
    public static final int MOBILE_4G = 4;
    public static final int MOBILE_5G = 5;
    public static final int OTHER = 6;

    private static volatile int sNetType = NONE;

    public static void initNetType(Context context) {
        sNetType = detectNetwork(context);
    }

    public static void initNetType(int netType) {
        sNetType = netType;
    }

    /** The type last detected or set. */
    public static int getNetType() {
        return sNetType;
    }

    public static int getNetType(Context context) {
        return detectNetwork(context);
    }

    public static boolean hasNetwork(Context context) {
        return detectNetwork(context) != NONE;
    }

    /** Detects the active network now, and keeps it as the current type. */
    public static int detectNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        int type = checkNetType(info);
        sNetType = type;
        return type;
    }

    public static int checkNetType(NetworkInfo info) {
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return OTHER;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return MOBILE_5G;
            default:
                return MOBILE_3G;
        }
    }

    public static String getAPNName(Context context) {
        return getAPNName(context, false);
    }

    /** The mobile network's extra info (its APN), "wifi" on Wi-Fi, "" with no network. */
    public static String getAPNName(Context context, boolean lowerCase) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        String name = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getExtraInfo();
        if (name == null) {
            return "";
        }
        return lowerCase ? name.toLowerCase() : name;
    }

    /** The first non-loopback IPv4 address of this device, or "". */
    public static String getLocalIP() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        return "";
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }
}
