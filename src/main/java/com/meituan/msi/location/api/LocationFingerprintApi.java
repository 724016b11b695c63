/*
 * Serves four location-fingerprint calls, each in a callback and a synchronous form. The plain
 * path reads a raw fingerprint JSON string, keeps it in data, and extracts a trimmed BLE beacon
 * array and the first connected wifi entry into a LocationFingerprintResult. The encrypted path
 * picks an id, scene token or container id, and depending on whether LocationConfig enables the
 * container, asks MTLocationManager for a fingerprint or falls back to cached or gzipped
 * fingerprints from LocationUtils. Callback forms hand the result to msiContext.onSuccess;
 * synchronous forms return it.
 */
package com.meituan.msi.location.api;

import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.common.MtPrivacyParam;
import com.meituan.msi.util.LocationConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.location.api.MTLocationManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.MsiLogger;
import unnamed.MsiContext;

public class LocationFingerprintApi implements IMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * An empty or null fingerprint returns early with only data set, leaving beacons and wifiInfo
     * null.
     */
    private LocationFingerprintResult buildFingerprintResult(LocationFingerprintParam locationFingerprintParam) {
        Object[] objArr = {locationFingerprintParam};
        ChangeQuickRedirect changeQuickRedirect = LocationFingerprintApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1161955)) {
            return (LocationFingerprintResult) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1161955);
        }
        LocationFingerprintResult locationFingerprintResult = new LocationFingerprintResult();
        String locationFingerprint = LocationUtils.getLocationFingerprint(-1);
        locationFingerprintResult.data = locationFingerprint;
        if (TextUtils.isEmpty(locationFingerprint)) {
            return locationFingerprintResult;
        }
        // maxBeaconCount comes straight from the request; filterBleBeacons decides how -1, zero
        // and negative values are treated.
        locationFingerprintResult.beacons = filterBleBeacons(locationFingerprint, locationFingerprintParam.maxBeaconCount);
        Map<String, String> filterWifiParams = filterWifiParams(locationFingerprint);
        LocationFingerprintResult.WifiInfo wifiInfo = new LocationFingerprintResult.WifiInfo();
        // A missing key leaves wifiStrength and wifiCur at 0; a present value must parse as an
        // int.
        String str = filterWifiParams.get("wifi-strength");
        if (!TextUtils.isEmpty(str)) {
            wifiInfo.wifiStrength = Integer.parseInt(str);
        }
        // wifi-cur holds the index of the connected entry in wifi_towers, so the third tower gives
        // 2.
        String str2 = filterWifiParams.get("wifi-cur");
        if (!TextUtils.isEmpty(str2)) {
            wifiInfo.wifiCur = Integer.parseInt(str2);
        }
        // Mac and name stay null when no connected wifi was found.
        wifiInfo.wifiMac = filterWifiParams.get("wifi-mac");
        wifiInfo.wifiName = filterWifiParams.get("wifi-name");
        locationFingerprintResult.wifiInfo = wifiInfo;
        return locationFingerprintResult;
    }

    /**
     * Calls onSuccess with the built result; no error callback is made here.
     */
    @MsiApiMethod(name = "mtGetLocationFingerprint", request = LocationFingerprintParam.class, response = LocationFingerprintResult.class)
    @RequiresApi(17)
    public void getLocationFingerprint(LocationFingerprintParam locationFingerprintParam, MsiContext msiContext) {
        Object[] objArr = {locationFingerprintParam, msiContext};
        ChangeQuickRedirect changeQuickRedirect = LocationFingerprintApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8406212)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8406212);
        } else {
            msiContext.onSuccess(buildFingerprintResult(locationFingerprintParam));
        }
    }

    @MsiApiMethod(name = "mtGetLocationFingerprintSync", request = LocationFingerprintParam.class, response = LocationFingerprintResult.class)
    @RequiresApi(17)
    public LocationFingerprintResult getLocationFingerprintSync(LocationFingerprintParam locationFingerprintParam, MsiContext msiContext) {
        Object[] objArr = {locationFingerprintParam, msiContext};
        ChangeQuickRedirect changeQuickRedirect = LocationFingerprintApi.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13854702) ? (LocationFingerprintResult) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13854702) : buildFingerprintResult(locationFingerprintParam);
    }

    @MsiApiMethod(name = "getLocationEncryptedFingerprint", request = LocationEncryptedFingerprintParam.class, response = LocationEncryptedFingerprintResponse.class)
    @RequiresApi(17)
    public void getLocationEncryptedFingerprint(LocationEncryptedFingerprintParam locationEncryptedFingerprintParam, MsiContext msiContext) {
        Object[] objArr = {locationEncryptedFingerprintParam, msiContext};
        ChangeQuickRedirect changeQuickRedirect = LocationFingerprintApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6922519)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6922519);
        } else {
            msiContext.onSuccess(buildEncryptedFingerprintResponse(locationEncryptedFingerprintParam, msiContext));
        }
    }

    @MsiApiMethod(name = "getLocationEncryptedFingerprintSync", request = LocationEncryptedFingerprintParam.class, response = LocationEncryptedFingerprintResponse.class)
    @RequiresApi(17)
    public LocationEncryptedFingerprintResponse getLocationEncryptedFingerprintSync(LocationEncryptedFingerprintParam locationEncryptedFingerprintParam, MsiContext msiContext) {
        Object[] objArr = {locationEncryptedFingerprintParam, msiContext};
        ChangeQuickRedirect changeQuickRedirect = LocationFingerprintApi.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12703539) ? (LocationEncryptedFingerprintResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12703539) : buildEncryptedFingerprintResponse(locationEncryptedFingerprintParam, msiContext);
    }

    @RequiresApi(17)
    private LocationEncryptedFingerprintResponse buildEncryptedFingerprintResponse(@NonNull LocationEncryptedFingerprintParam locationEncryptedFingerprintParam, MsiContext msiContext) {
        Object[] objArr = {locationEncryptedFingerprintParam, msiContext};
        ChangeQuickRedirect changeQuickRedirect = LocationFingerprintApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9093788)) {
            return (LocationEncryptedFingerprintResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9093788);
        }
        LocationEncryptedFingerprintResponse locationEncryptedFingerprintResponse = new LocationEncryptedFingerprintResponse();
        boolean z = locationEncryptedFingerprintParam.isCache;
        // getContainerInfo() must be non-null, since containerId is read even when a scene token
        // will be used.
        String str = msiContext.getContainerInfo().containerId;
        MtPrivacyParam mtPrivacyParam = locationEncryptedFingerprintParam._mt;
        // The scene token wins over the container id when one is given
        locationEncryptedFingerprintResponse.data = fetchFingerprintData(z, (mtPrivacyParam == null || TextUtils.isEmpty(mtPrivacyParam.sceneToken)) ? str : locationEncryptedFingerprintParam._mt.sceneToken, msiContext);
        return locationEncryptedFingerprintResponse;
    }

    /**
     * If LocationConfig enables the context's container id (judged by that id, not by str),
     * MTLocationManager builds the fingerprint from str and z; otherwise str is ignored and z
     * picks LocationUtils' cached fingerprint when true or its gzip form when false.
     */
    public String fetchFingerprintData(boolean z, String str, MsiContext msiContext) {
        Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0), str, msiContext};
        ChangeQuickRedirect changeQuickRedirect = LocationFingerprintApi.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1207244) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1207244) : LocationConfig.isContainerEnabled(msiContext.getContainerInfo().containerId) ? MTLocationManager.instance().locationFingerprint(str, z) : z ? LocationUtils.getLocationFingerprintCache() : LocationUtils.getLocationFingerprintWithGzip();
    }

    /**
     * Returns the beacons array of the fingerprint JSON trimmed to at most i entries, as a JSON
     * string. Returns "[]" when the key is absent, the limit works out to zero or less, or parsing
     * fails. Example: 5 beacons with i = 3 give the first 3; i = -1 gives all 5; i = 0 or i = -2
     * give "[]".
     */
    public String filterBleBeacons(String str, int i) {
        Object[] objArr = {str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = LocationFingerprintApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3694641)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3694641);
        }
        try {
            JSONArray optJSONArray = new JSONObject(str).optJSONArray("beacons");
            if (optJSONArray == null) {
                return "[]";
            }
            // -1 keeps every beacon
            int length = i == -1 ? optJSONArray.length() : Math.min(i, optJSONArray.length());
            if (length <= 0) {
                return "[]";
            }
            JSONArray jSONArray = new JSONArray();
            for (int i2 = 0; i2 < length; i2++) {
                // getJSONObject throws when an entry is not an object, and the catch below then
                // turns the whole result into "[]".
                jSONArray.put(optJSONArray.getJSONObject(i2));
            }
            return jSONArray.toString();
        } catch (Exception e) {
            MsiLogger.log("mtGetLocationFingerprint filterBleRes exception: " + e.getMessage());
            return "[]";
        }
    }

    /**
     * Returns the keys wifi-cur, wifi-name, wifi-mac and wifi-strength from a connected
     * wifi_towers entry, or an empty map when none is connected, the key is absent or the JSON
     * fails to parse.
     */
    private Map<String, String> filterWifiParams(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = LocationFingerprintApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8257901)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8257901);
        }
        HashMap hashMap = new HashMap();
        try {
            JSONArray optJSONArray = new JSONObject(str).optJSONArray("wifi_towers");
            if (optJSONArray == null) {
                return hashMap;
            }
            // Only the first connected wifi is reported
            for (int i = 0; i < optJSONArray.length(); i++) {
                // Non-object entries are skipped instead of ending the scan.
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null && optJSONObject.optBoolean("connected")) {
                    // optString gives an empty string for a missing field, so a connected entry
                    // without rssi stores "" and buildFingerprintResult then leaves wifiStrength
                    // at 0.
                    String optString = optJSONObject.optString("ssid");
                    String optString2 = optJSONObject.optString("bssid");
                    String optString3 = optJSONObject.optString("rssi");
                    // Stores the array index, not a count: the first element gives "0".
                    hashMap.put("wifi-cur", String.valueOf(i));
                    hashMap.put("wifi-name", optString);
                    hashMap.put("wifi-mac", optString2);
                    hashMap.put("wifi-strength", optString3);
                    return hashMap;
                }
            }
            return hashMap;
        } catch (Exception e) {
            MsiLogger.log("mtGetLocationFingerprint filterWifiParams exception: " + e.getMessage());
            return hashMap;
        }
    }

    static {
        Paladin.c(-4367965042633507571L);
    }
}
