package com.meituan.android.common.locate.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Base64;

import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MtLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * Helpers of the location SDK, and the location fingerprint: a JSON description of what the
 * device sees around it ("wifi_towers": the Wi-Fi access points, the connected one marked;
 * "beacons": Bluetooth beacons, none here as nothing scans for them; the latest fix, the user and
 * whether the app is in the foreground).
 */
public class LocationUtils {

    private static volatile String userId;
    private static volatile boolean appForeground = true;
    private static volatile String fingerprintCache;

    private LocationUtils() {
    }

    /**
     * Whether location is a Location with a usable position: finite, within range, and not the
     * (0, 0) that a fix without a position carries.
     */
    public static boolean isValidLatLon(Object location) {
        if (!(location instanceof Location)) {
            return false;
        }
        double lat = ((Location) location).getLatitude();
        double lng = ((Location) location).getLongitude();
        if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return false;
        }
        return !(lat == 0 && lng == 0);
    }

    /** The signed-in user the fingerprint is reported for; null or empty when signed out. */
    public static void setUserid(String id) {
        userId = id;
    }

    public static void onAppBackground() {
        appForeground = false;
    }

    public static void onAppForeground() {
        appForeground = true;
    }

    /**
     * The fingerprint as JSON, listing at most maxWifi access points (all when maxWifi is 0 or
     * less). It is also kept as the cached fingerprint.
     */
    @SuppressLint("MissingPermission")
    public static String getLocationFingerprint(int maxWifi) {
        JSONObject json = new JSONObject();
        try {
            JSONArray towers = new JSONArray();
            Context context = com.meituan.android.singleton.a.a();
            WifiManager wifi = context == null ? null
                    : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                String connected = null;
                try {
                    WifiInfo info = wifi.getConnectionInfo();
                    connected = info == null ? null : info.getBSSID();
                } catch (RuntimeException e) {
                    // No permission to read the connection.
                }
                List<ScanResult> results = null;
                try {
                    results = wifi.getScanResults();
                } catch (RuntimeException e) {
                    // No permission to read scan results.
                }
                if (results != null) {
                    for (ScanResult result : results) {
                        if (maxWifi > 0 && towers.length() >= maxWifi) {
                            break;
                        }
                        JSONObject tower = new JSONObject();
                        tower.put("ssid", result.SSID);
                        tower.put("bssid", result.BSSID);
                        tower.put("rssi", result.level);
                        tower.put("connected", result.BSSID != null && result.BSSID.equalsIgnoreCase(connected));
                        towers.put(tower);
                    }
                }
            }
            json.put("wifi_towers", towers);
            json.put("beacons", new JSONArray());
            MtLocation last = MasterLocator.getLastLocation();
            if (last != null) {
                JSONObject fix = new JSONObject();
                fix.put("lat", last.getLatitude());
                fix.put("lng", last.getLongitude());
                fix.put("acc", last.getAccuracy());
                fix.put("time", last.getTime());
                json.put("location", fix);
            }
            json.put("userid", userId == null ? "" : userId);
            json.put("foreground", appForeground);
        } catch (JSONException e) {
            // Only for non-finite numbers, which neither a scan nor a fix holds.
        }
        String fingerprint = json.toString();
        fingerprintCache = fingerprint;
        return fingerprint;
    }

    /** The last fingerprint made, or a new one when none was made yet. */
    public static String getLocationFingerprintCache() {
        String cached = fingerprintCache;
        return cached != null ? cached : getLocationFingerprint(0);
    }

    /** A new fingerprint, gzipped and Base64-encoded (no line breaks); null if compressing fails. */
    public static String getLocationFingerprintWithGzip() {
        byte[] raw = getLocationFingerprint(0).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(raw);
        } catch (IOException e) {
            return null;
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
