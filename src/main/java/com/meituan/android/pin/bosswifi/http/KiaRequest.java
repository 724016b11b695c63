/*
 * Builds ordered request parameter maps whose put returns the map itself, so calls can be chained.
 * getDefault nests a fresh map of identity, app, device and city values under the "custom" key,
 * while get starts with an empty map.
 */
package com.meituan.android.pin.bosswifi.http;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.meituan.android.pin.bosswifi.utils.AppInfoUtils;
import com.meituan.android.pin.bosswifi.utils.CityHelper;
import com.meituan.android.pin.bosswifi.utils.DeviceUtils;
import com.meituan.android.pin.bosswifi.utils.UserIdUtils;
import com.meituan.android.pin.bosswifi.utils.UuidUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@Keep
public class KiaRequest extends LinkedHashMap<String, Object> {
    static {
        b.a(3527094742198008526L);
    }

    public KiaRequest() {
    }

    /**
     * Copies the entries of m, so getDefault's result starts with its "custom" entry.
     */
    public KiaRequest(Map<String, Object> m) {
        super(m);
    }

    @NonNull
    public static KiaRequest get() {
        return new KiaRequest();
    }

    @NonNull
    public static KiaRequest getDefault() {
        Map<String, Object> params = new HashMap<>();
        params.put("custom", getBaseParams());
        return new KiaRequest(params);
    }

    @Override
    @NonNull
    public KiaRequest put(String key, Object value) {
        super.put(key, value);
        return this;
    }

    public static Map<String, Object> getBaseParams() {
        // Rebuilt on every call, so each value is read from its getter at that moment. Being a
        // HashMap, it keeps no key order.
        Map<String, Object> baseParams = new HashMap<>();
        baseParams.put("uuid", UuidUtils.getUuid());
        baseParams.put("userId", UserIdUtils.getUserId());
        baseParams.put("cityId", CityHelper.getCityId());
        baseParams.put("pkgVersion", AppInfoUtils.getVersionName());
        baseParams.put("pkgName", AppInfoUtils.getPackageName());
        baseParams.put("sdkVersion", AppInfoUtils.getSdkVersion());
        baseParams.put("sdkFlavor", AppInfoUtils.getSdkFlavor());
        baseParams.put("manufacturer", DeviceUtils.getManufacturer());
        baseParams.put("androidSdkInt", DeviceUtils.getAndroidSdkInt());
        return baseParams;
    }
}
