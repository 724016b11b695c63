/*
 * Supplies cookie values for web pages by mapping each supported key to a value drawn from
 * app-wide state, the current location, the web environment or the logged-in account.
 * getSupportKeys hands out the fixed key set, and getSupportDomains returns the same domain set
 * whatever key is passed. getCookieValue resolves one key per call and returns null when the key
 * has no case or its source is absent. Both static sets are mutable and are returned directly
 * rather than as copies.
 */
package com.sankuai.merchant.h5;

import android.os.Bundle;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.titans.protocol.services.ICookieService;

import java.util.HashSet;
import java.util.Set;

import unnamed.AppEnvironment2;
import unnamed.LatLng2;
import unnamed.UserAccount;

public class MerchantCookieService implements ICookieService {

    /**
     * Anonymous HashSet subclass filled by an instance initializer; "cityid" and "network" are
     * listed here but have no case in getCookieValue, so they fall to the default branch and yield
     * null.
     */
    public static final Set<String> supportedKeys = new HashSet<String>() {
        {
            add("_utm_term"); //  utm_term
            add("_utm_medium");
            add("_utm_source"); // 来源
            add("_utm_content");
            add("edper");
            add("usertype");
            add("shopid");
            add("shopaccountid");
            add("agent");
            add("deviceid"); // 设备标示符
            add("dpid"); // 设备id
            add("longitude"); // 经度
            add("latitude"); // 纬度
            add("accuracy");
            add("cityid");
            add("network");
            add("latlng");
            add("token");
            add("uuid");
        }
    };

    //有定制Domain的接口，写在这里
    public static final Set<String> supportedDomains = new HashSet<String>() {
        {
            add(".shop-one.example");
            add(".tickets.example");
            add(".corp-one.example");
            add(".reviews.example");
            add(".reviews-test.example");
            add("e.reviews-test.example");
            add(".corp-one-info.example");
            add(".staging.example");
            add(".bikes.example");

            add(".reviews-tw.example");
            add(".reviewer.example");
        }
    };

    @Override
    public String getCookieValue(String key) {
        // Location is fetched once before the switch, even for keys that ignore it; longitude,
        // latitude and accuracy all read this one snapshot and return null when it is null.
        com.meituan.android.merchant.appshell.location.LocationInfo2 locationInfo = AppShellGlobal.getLocation();
        switch (key) {
            case "_utm_term":
                return AppShellGlobal.getUtmTerm();
            case "deviceid":
                return AppShellGlobal.getDeviceId();
            case "dpid":
                return AppShellGlobal.getDpid();
            case "longitude":
                return locationInfo == null ? null : String.valueOf(locationInfo.getLongitude());
            case "latitude":
                return locationInfo == null ? null : String.valueOf(locationInfo.getLatitude());
            case "_utm_medium":
                return "android";
            case "_utm_source":
                return AppShellGlobal.getUtmSource();
            case "_utm_content":
                // "_utm_content" carries the web environment's UUID, which comes from a different
                // source than the "uuid" key below.
                return KNBWebManager.getEnvironment().getUUID();
            case "latlng":
                LatLng2 latLng = AppEnvironment2.getLocationService();
                // Latitude comes first, separated by a slash: latitude 31.2 and longitude 121.5
                // give "31.2/121.5".
                return latLng == null ? null : latLng.getLatitude() + "/" + latLng.getLongitude();
            case "edper":
                return AppShellGlobal.getEdper();
            case "shopaccountid":
                return AppShellGlobal.getShopAccountId();
            case "shopid":
                return String.valueOf(AppShellGlobal.getShopId());
            case "agent":
                return "dpmerchant_android";
            case "uuid":
                return AppEnvironment2.requestUuid();
            case "accuracy":
                return locationInfo == null ? null : String.valueOf(locationInfo.getAccuracy());

            case "usertype":
                return AppShellGlobal.getUserType();
            case "token":
                // Returns null if there is no account, no account bundle, or no "token" entry,
                // since Bundle.getString returns null for a missing key.
                UserAccount userAccount = AppEnvironment2.getUserAccount();
                if (userAccount != null) {
                    Bundle accountBundle = userAccount.getAccountBundle();
                    if (accountBundle != null) {
                        return accountBundle.getString("token");
                    }
                }
                return null;

            default:
                return null;
        }
    }

    @Override
    public Set<String> getSupportKeys() {
        return supportedKeys;
    }

    @Override
    public Set<String> getSupportDomains(String key) {
        return supportedDomains;
    }
}
