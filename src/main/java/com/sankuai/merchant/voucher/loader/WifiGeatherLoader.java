/*
 * Collects the device's current Wi-Fi connection and nearby access points together with a store id
 * and coordinates, then uploads them in one request. The constructor does all collection on the
 * calling thread. findConnectedWifi supplies the connected network's BSSID, SSID and signal level,
 * and scanWifiList's results become ScanItem objects that Gson serializes into the nearbyWifis
 * JSON string. loadInBackground then calls uploadWifiInfo2, which packs the stored fields into a
 * string map, sends it through ApiExecutor and VoucherApi, and returns null whatever the response.
 */
package com.sankuai.merchant.voucher.loader;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.monitor.NetworkMonitor;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiExecutor;
import com.sankuai.merchant.voucher.api.VoucherApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiGeatherLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect patchRedirect;
    private String bssid;
    private String extraInfo;
    private Gson gson;
    private double latitude;
    private double longitude;
    /**
     * JSON array built in the constructor from the scan list, in the form
     * [{"a":SSID,"b":BSSID,"c":level}] with one element per network, or "[]" when the scan found
     * nothing.
     */
    private String nearbyWifis;
    private String poiId;
    private int rssi;
    private String ssId;
    private int srcType;

    public WifiGeatherLoader(Context context, String poiId, double latitude, double longitude) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, poiId, new Double(latitude), new Double(longitude)}, this, patchRedirect, false, "6e106ffee3f1338fa612ed5624ff0ab2", 4611686018427387904L, new Class[]{Context.class, String.class, Double.TYPE, Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, poiId, new Double(latitude), new Double(longitude)}, this, patchRedirect, false, "6e106ffee3f1338fa612ed5624ff0ab2", new Class[]{Context.class, String.class, Double.TYPE, Double.TYPE}, Void.TYPE);
            return;
        }
        this.extraInfo = "null";
        this.srcType = 9;
        this.gson = new Gson();
        this.poiId = poiId;
        WifiInfo connectedWifi = findConnectedWifi(context);
        // With no qualifying connection, the BSSID and SSID fall back to empty strings and rssi
        // falls back to -127, so the upload still sends every key.
        this.bssid = connectedWifi == null ? "" : connectedWifi.getBSSID();
        this.ssId = connectedWifi == null ? "" : connectedWifi.getSSID();
        this.rssi = connectedWifi == null ? -127 : connectedWifi.getRssi();
        this.latitude = latitude;
        this.longitude = longitude;
        this.poiId = poiId;
        // Scanning happens here rather than in loadInBackground, so the snapshot shows the nearby
        // networks as they were when the loader was created.
        List<ScanItem> scanItems = new ArrayList<>();
        for (ScanResult scanResult : scanWifiList(context)) {
            scanItems.add(new ScanItem(scanResult.SSID, scanResult.BSSID, scanResult.level));
        }
        this.nearbyWifis = this.gson.toJson(scanItems);
    }

    @Override
    public Object loadInBackground() {
        return uploadWifiInfo2();
    }

    public Void uploadWifiInfo2() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5adb2a238717cec716ca47417013d783", 4611686018427387904L, new Class[0], Void.class)) {
            return (Void) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5adb2a238717cec716ca47417013d783", new Class[0], Void.class);
        }
        Map<String, String> params = new HashMap<>();
        // extrainfo and srcType are sent as literals equal to the values the constructor stores.
        // The connected BSSID goes under "mac" and its signal level under "weight".
        params.put("extrainfo", "null");
        params.put("ssId", this.ssId);
        params.put("mac", this.bssid);
        params.put("lat", String.valueOf(this.latitude));
        params.put("lng", String.valueOf(this.longitude));
        params.put("srcType", String.valueOf(9));
        params.put("poiId", this.poiId);
        params.put("weight", String.valueOf(this.rssi));
        params.put("nearWifis", this.nearbyWifis);
        // The response is not examined and the method returns null, so callers get no success
        // signal from loadInBackground.
        ApiExecutor.execute(VoucherApi.getService().uploadWifiInfo(params));
        return null;
    }

    private static WifiInfo findConnectedWifi(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "4e573a5abea8ae9349195880d4f156de", 4611686018427387904L, new Class[]{Context.class}, WifiInfo.class)) {
            return (WifiInfo) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "4e573a5abea8ae9349195880d4f156de", new Class[]{Context.class}, WifiInfo.class);
        }
        // Returns a WifiInfo only when the application context reports a connection and
        // NetworkMonitor's network type equals 1; a null context or any other type yields null.
        if (context != null) {
            Context appCxt = context.getApplicationContext();
            if (appCxt != null && NetworkMonitor.isConnected(appCxt) && new NetworkMonitor(appCxt).getNetworkType() == 1) {
                WifiManager wifiManager = (WifiManager) appCxt.getSystemService("wifi");
                return wifiManager != null ? wifiManager.getConnectionInfo() : null;
            }
        }
        return null;
    }

    private static List<ScanResult> scanWifiList(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "a1e699d1c0d163ff47c749fd697cce44", 4611686018427387904L, new Class[]{Context.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "a1e699d1c0d163ff47c749fd697cce44", new Class[]{Context.class}, List.class);
        } else if (context == null) {
            return new ArrayList();
        } else {
            Context appCxt = context.getApplicationContext();
            if (appCxt == null) {
                return null;
            }
            WifiManager wifiManager = (WifiManager) appCxt.getSystemService("wifi");
            if (wifiManager == null) {
                return new ArrayList();
            }
            List<ScanResult> scanResults = null;
            // A null context, a missing WifiManager, a swallowed SecurityException from
            // getScanResults and a null result all produce an empty list, so the constructor's
            // loop simply adds no entries.
            try {
                scanResults = wifiManager.getScanResults();
            } catch (SecurityException e) {
            }
            return scanResults == null ? new ArrayList() : scanResults;
        }
    }

    /**
     * Holds one scanned network as it is serialized into nearbyWifis: a holds the SSID, b the
     * BSSID and c the signal level in dBm.
     */
    private static class ScanItem {
        // Serialized by Gson, so the field names are the JSON keys.
        private String a;
        private String b;
        private int c;

        public ScanItem(String ssid, String bssid, int level) {
            this.a = ssid;
            this.b = bssid;
            this.c = level;
        }
    }
}
