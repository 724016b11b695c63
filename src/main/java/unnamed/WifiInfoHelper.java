/*
 * Reads the Wi-Fi connection info once, at construction, and reports its IPv4 address as an int,
 * or -1 when no info was available.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiInfoHelper {
    public WifiManager wifiManager;
    public WifiInfo wifiInfo;

    public WifiInfoHelper(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // This snapshot is not refreshed, so later connection changes are not seen.
        wifiInfo = WifiUtils.getConnectionInfo(wifiManager);
    }

    public int getIpAddress() {
        if (wifiInfo == null) {
            return -1;
        } else {
            return wifiInfo.getIpAddress();
        }
    }
}
