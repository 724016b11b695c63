/*
 * Result of the plain fingerprint calls: data is the raw fingerprint string, beacons a JSON array
 * string trimmed by filterBleBeacons, and wifiInfo the connected wifi entry.
 */
package com.meituan.msi.location.api;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class LocationFingerprintResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String beacons;
    public String data;
    public WifiInfo wifiInfo;

    static {
        Paladin.c(6768307277103633497L);
    }

    @MsiSupport
    public static class WifiInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Index of the connected entry in the fingerprint's wifi_towers array; also 0 when none
         * was found.
         */
        public int wifiCur;
        public String wifiMac;
        public String wifiName;
        public int wifiStrength;
    }
}
