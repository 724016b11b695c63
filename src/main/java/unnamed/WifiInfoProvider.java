/*
 * Reads the device's Wi-Fi state through WifiUtils and IpAddresses and turns it into WifiEntry
 * values. getNearbyWifiSummary starts from getCurrentWifi, adds each scan result that differs from
 * the current entry, and passes the list, current entry first, to WifiEntry.toSummary.
 * isWifiConnected asks ConnectivityManager for the type of the active network.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取本地Wi-Fi模块信息的工具类
 */
public class WifiInfoProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2987454750463675281L);
    }

    /**
     * 获取当前连接的Wi-Fi信息
     *
     * @param context 上下文
     * @return 当前连接的Wi-Fi内容；未连接时返回 ssid 为空的对象，获取出现异常时返回null
     */
    public static WifiEntry getCurrentWifi(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = WifiInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14742465)) {
            return (WifiEntry) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14742465);
        }
        WifiInfo info;
        try {
            // Any exception while getting the manager or the connection info gives null, which
            // getNearbyWifiSummary treats as failure.
            info = WifiUtils.getConnectionInfo(IpAddresses.getWifiManager(context));
        } catch (Exception e) {
            return null;
        }
        // A missing or empty SSID also discards BSSID and RSSI, giving an entry of "", "" and 0.
        if (info == null || TextUtils.isEmpty(info.getSSID())) {
            return new WifiEntry("", "", 0);
        }
        return new WifiEntry(info.getSSID(), info.getBSSID(), info.getRssi());
    }

    /**
     * 是否连接网络，并且网络类型为Wi-Fi
     *
     * @param context 上下文
     * @return true 网络类型为Wi-Fi，false 网络类型为其他或未连接
     */
    public static boolean isWifiConnected(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = WifiInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4210429)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4210429);
        }

        // A null context returns false before any system service lookup.
        if (context == null) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        // Having no active network at all counts as not on Wi-Fi.
        if (info == null) {
            return false;
        }

        return info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 获取当前连接的Wi-Fi信息和扫描到的Wi-Fi信息
     *
     * @param context 上下文
     * @return 当前连接的Wi-Fi与扫描到的Wi-Fi信息，获取失败时返回空字符串
     */
    public static String getNearbyWifiSummary(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = WifiInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 353895)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 353895);
        }

        WifiEntry currentWifi = getCurrentWifi(context);
        // A failed lookup stops here without scanning. A not-connected entry with an empty SSID
        // still goes on and leads the list.
        if (currentWifi == null) {
            return "";
        }
        List<WifiEntry> wifiEntrys = new ArrayList<>();
        wifiEntrys.add(currentWifi);

        try {
            List<ScanResult> scanResultList = WifiUtils.getScanResults(IpAddresses.getWifiManager(context));
            if (scanResultList != null) {
                for (ScanResult scanResult : scanResultList) {
                    WifiEntry wifiEntry = new WifiEntry(scanResult.SSID, scanResult.BSSID, scanResult.level);
                    // Uses WifiEntry.equals to leave out the scan result that matches the
                    // connected network.
                    if (wifiEntry.equals(currentWifi)) continue;
                    wifiEntrys.add(wifiEntry);
                }
            }
        } catch (SecurityException e) {
            MTLog.logInfo(e.toString());
            return "";
        }
        return WifiEntry.toSummary(wifiEntrys);
    }
}
