/*
 * Snapshot of the current Wi-Fi link taken from an Android WifiInfo: BSSID, SSID and RSSI. from is
 * the only factory shown. It maps a null WifiInfo to a null result, so every caller must be ready
 * for null.
 */
package com.meituan.android.pin.bosswifi.speedtest.model;

import android.net.wifi.WifiInfo;
import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.android.pin.bosswifi.utils.SsidUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class WifiResult {

    static {
        b.a(-4662879976029030672L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public String bssid;
    public String ssid;
    /**
     * Holds WifiInfo.getRssi(), the received signal strength in dBm.
     */
    public int level;

    public static WifiResult from(WifiInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, null, changeQuickRedirect, 9908571)) {
            return (WifiResult) PatchProxy.accessDispatch(new Object[]{info}, null, changeQuickRedirect, 9908571);
        }

        // Returning null rather than an empty object lets callers tell "no Wi-Fi info" apart from
        // real values such as a level of 0.
        if (info == null) {
            return null;
        }
        WifiResult wifiResult = new WifiResult();
        wifiResult.bssid = info.getBSSID();
        // ssid is stored after SsidUtils.normalize, so it can differ from the raw getSSID()
        // string. bssid and level are copied unchanged.
        wifiResult.ssid = SsidUtils.normalize(info.getSSID());
        wifiResult.level = info.getRssi();
        return wifiResult;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10213481)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10213481);
        }
        return "WifiResult{" +
                "bssid='" + bssid + '\'' +
                ", ssid='" + ssid + '\'' +
                ", level=" + level +
                '}';
    }
}
