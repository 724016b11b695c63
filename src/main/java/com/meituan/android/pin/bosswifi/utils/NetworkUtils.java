/*
 * Reads the device's current network state from ConnectivityManager, WifiManager and
 * TelephonyManager. getNetworkInfo gives the fullest answer. For WiFi it builds a MyNetworkInfo
 * with a 0–4 signal level, SSID and BSSID; for mobile it names the generation via
 * getNetworkGeneration and takes a dBm reading from getMobileSignalStrength. The other public
 * methods answer narrower questions: the active Network, a coarse numeric type, and whether WiFi
 * and cellular transports are present together. getNetworkInfo and getMobileSignalStrength catch
 * errors and answer with null or -1.
 */
package com.meituan.android.pin.bosswifi.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.Keep;
import android.telephony.CellInfo;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.pin.bosswifi.hook.WifiManagerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

public class NetworkUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a(-2825106311484432006L);
    }

    /**
     * A serializable snapshot with Gson field names. type is "wifi", a generation such as "4G", or
     * "Unknown". level is a 0–4 bucket for WiFi but a dBm value or -1 for mobile, so its meaning
     * depends on type.
     */
    @Keep
    public static class MyNetworkInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("type")
        public String type;

        @SerializedName("level")
        public int level;

        @SerializedName("ssid")
        public String ssid;

        @SerializedName("bssid")
        public String bssid;

        /**
         * Used for mobile results, where ssid and bssid stay null.
         */
        public MyNetworkInfo(String type, int level) {
            if (PatchProxy.isSupport(new Object[]{type, Integer.valueOf(level)}, this, changeQuickRedirect, 8603920)) {
                PatchProxy.accessDispatch(new Object[]{type, Integer.valueOf(level)}, this, changeQuickRedirect, 8603920);
                return;
            }
            this.type = type;
            this.level = level;
        }

        public MyNetworkInfo(String type, int level, String ssid, String bssid) {
            if (PatchProxy.isSupport(new Object[]{type, Integer.valueOf(level), ssid, bssid}, this, changeQuickRedirect, 4593757)) {
                PatchProxy.accessDispatch(new Object[]{type, Integer.valueOf(level), ssid, bssid}, this, changeQuickRedirect, 4593757);
                return;
            }
            this.type = type;
            this.level = level;
            this.ssid = ssid;
            this.bssid = bssid;
        }

        /**
         * Matches only the exact lowercase "wifi" type that getNetworkInfo sets.
         */
        public boolean isWifi() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 165419)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 165419)).booleanValue();
            }
            return "wifi".equals(this.type);
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14882133)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14882133);
            }
            return "MyNetworkInfo{type='" + this.type + "', level=" + this.level + ", ssid='" + this.ssid + "', bssid='" + this.bssid + "'}";
        }
    }

    /**
     * ConnectivityManager.getActiveNetwork needs API 23, and no version check is made here, so
     * callers must ensure that level.
     */
    @SuppressLint({"NewApi"})
    public static Network getActiveNetwork2(Context context) {
        return PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 14003925) ? (Network) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 14003925) : ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetwork();
    }

    /**
     * Returns 0 for TYPE_MOBILE and 1 for TYPE_WIFI. No active network, an unavailable one,
     * roaming, or any other type such as Ethernet gives -1.
     */
    public static int getNetworkType(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 2533024)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 2533024)).intValue();
        }
        ConnectivityManager cmgr = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo info = cmgr.getActiveNetworkInfo();
        if (info == null || !info.isAvailable() || info.isRoaming()) {
            return -1;
        }
        int type = info.getType();
        switch (type) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return -1;
        }
    }

    public static boolean hasWifiAndCellularTransport(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 3585830)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 3585830)).booleanValue();
        }
        // Below API 23 the answer is always false, without any query.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
        if (cm == null) {
            return false;
        }
        boolean hasWifi = false;
        boolean hasCellular = false;
        // Every network is scanned, not only the active one, so both transports must be up at
        // once. Transport 1 is WiFi and 0 is cellular, and the loop stops as soon as both are
        // seen.
        Network[] allNetworks = cm.getAllNetworks();
        for (Network request : allNetworks) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(request);
            if (caps != null) {
                if (caps.hasTransport(1)) {
                    hasWifi = true;
                }
                if (caps.hasTransport(0)) {
                    hasCellular = true;
                }
            }
            if (hasWifi && hasCellular) {
                break;
            }
        }
        return hasWifi && hasCellular;
    }

    public static MyNetworkInfo getNetworkInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 3269626)) {
            return (MyNetworkInfo) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 3269626);
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork == null) {
                return null;
            }
            // Type 1 is TYPE_WIFI and 0 is TYPE_MOBILE; any other active type, such as Ethernet,
            // ends in null below.
            if (activeNetwork.getType() == 1) {
                WifiInfo wifiInfo = new WifiManagerProvider(context).getConnectionInfo();
                if (wifiInfo == null) {
                    return null;
                }
                // calculateSignalLevel maps RSSI to 0–4: -55 dBm or stronger gives 4, -100 dBm or
                // weaker gives 0, and the range between is split evenly.
                int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
                // getSSID wraps names in double quotes when they decode as UTF-8, so the name
                // passes through SsidUtils.removeQuotes before it is stored.
                String ssid = SsidUtils.removeQuotes(wifiInfo.getSSID());
                String bssid = wifiInfo.getBSSID();
                LogUtils.debug("NetworkUtils", "Connected to Wifi Network, Type: Wifi , Signal Strength: " + level);
                return new MyNetworkInfo("wifi", level, ssid, bssid);
            }
            if (activeNetwork.getType() == 0) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                // Without READ_PHONE_STATE the network is known to be mobile, but its generation
                // is not queried; type becomes "Unknown" with level -1.
                if (!PermissionUtils.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                    return new MyNetworkInfo("Unknown", -1);
                }
                // Called through Reflector; any exception here, including unboxing a null result,
                // is caught below and the method returns null.
                int networkType = ((Integer) Reflector.on(telephonyManager).method("getNetworkType").call()).intValue();
                String networkClass = getNetworkGeneration(networkType);
                int signalStrength = getMobileSignalStrength(context);
                LogUtils.debug("NetworkUtils", "Connected to Mobile Network, Type: " + networkClass + ", Signal Strength: " + signalStrength);
                return new MyNetworkInfo(networkClass, signalStrength);
            }
            return null;
        } catch (Throwable e) {
            LogUtils.error("NetworkUtils", "Error getting network info: " + e.getMessage());
            return null;
        }
    }

    public static int getMobileSignalStrength(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 11593382)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 11593382)).intValue();
        }
        try {
            // Both location and phone-state permissions are required; if either is missing, no
            // cell data is requested and -1 is returned.
            if (!PermissionUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") || !PermissionUtils.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                LogUtils.warn("NetworkUtils", "Required permissions not granted");
                return -1;
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (telephonyManager == null) {
                LogUtils.error("NetworkUtils", "TelephonyManager is null");
                return -1;
            }
            List<CellInfo> cellInfoList = (List) Reflector.on(telephonyManager).method("getAllCellInfo").call();
            if (cellInfoList == null || cellInfoList.isEmpty()) {
                LogUtils.warn("NetworkUtils", "No cell info available");
                return -1;
            }
            // -1 stays the result unless a registered cell yields a strength; the first such cell
            // decides the value.
            int signalStrength = -1;
            for (CellInfo cellInfo : cellInfoList) {
                if (cellInfo != null && cellInfo.isRegistered()) {
                    CellSignalStrength cellSignalStrength = null;
                    // getCellSignalStrength exists from API 30; below that every cell is skipped,
                    // and the method returns -1 even with registered cells.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        cellSignalStrength = cellInfo.getCellSignalStrength();
                    }
                    if (cellSignalStrength != null) {
                        int dbm = cellSignalStrength.getDbm();
                        signalStrength = dbm;
                        LogUtils.debug("NetworkUtils", "Cellular Signal Strength: " + signalStrength + " dBm");
                        return signalStrength;
                    }
                }
            }
            return signalStrength;
        } catch (Exception e) {
            LogUtils.error("NetworkUtils", "Error getting mobile signal strength: " + e.getMessage());
            return -1;
        }
    }

    /**
     * Maps TelephonyManager NETWORK_TYPE codes to a generation. 20 (NR) is 5G and 13 (LTE) is 4G.
     * GPRS, EDGE, CDMA, 1xRTT and iDEN are 2G, and the UMTS, EVDO, HSPA-family and eHRPD codes are
     * 3G. Unlisted codes, such as 0 (unknown) or 16 (GSM), give "Unknown".
     */
    private static String getNetworkGeneration(int networkType) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(networkType)}, null, changeQuickRedirect, 7794562)) {
            return (String) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(networkType)}, null, changeQuickRedirect, 7794562);
        }
        if (networkType != 20) {
            switch (networkType) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    return "2G";
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    return "3G";
                case 13:
                    return "4G";
                default:
                    return "Unknown";
            }
        }
        return "5G";
    }
}
