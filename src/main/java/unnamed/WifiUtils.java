package unnamed;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * One place for the Wi-Fi reads the app makes. A null manager or info gives null.
 * getScanResults lets a SecurityException through, as its callers catch it.
 */
public class WifiUtils {

    public static WifiInfo getConnectionInfo(WifiManager manager) {
        if (manager == null) {
            return null;
        }
        return manager.getConnectionInfo();
    }

    public static WifiInfo getWifiInfo(WifiManager manager) {
        return getConnectionInfo(manager);
    }

    public static String getMacAddress(WifiInfo info) {
        if (info == null) {
            return null;
        }
        return info.getMacAddress();
    }

    public static String getLocalMac(WifiInfo info) {
        return getMacAddress(info);
    }

    public static List<ScanResult> getScanResults(WifiManager manager) {
        if (manager == null) {
            return null;
        }
        return manager.getScanResults();
    }
}
