package com.meituan.android.common.unionid.oneid.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** Device and app facts for the id SDK's reports. */
public final class AppUtil {

    private static volatile boolean isForeground;

    private AppUtil() {
    }

    public static void setIsForeground(boolean foreground) {
        isForeground = foreground;
    }

    public static String getBrand(Context context) {
        return Build.BRAND;
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    public static String getOSVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId(Context context) {
        return DeviceUtil.getDeviceId(context);
    }

    /** The distribution channel named in the app's manifest meta-data "channel", or "". */
    public static String getChannel(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("channel");
            return channel == null ? "" : String.valueOf(channel);
        } catch (Exception e) {
            return "";
        }
    }

    /** The device's first IPv4 address that is not a loopback one, or "". */
    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
            // no interfaces readable
        }
        return "";
    }

    /**
     * The Wi-Fi MAC address. Apps are not given the real one on current Android versions, so this
     * is always "".
     */
    public static String getWifiMac(Context context) {
        return "";
    }
}
