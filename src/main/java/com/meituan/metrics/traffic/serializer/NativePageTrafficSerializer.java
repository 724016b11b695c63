/*
 * Converts a HashMap of String keys to Long values to and from JSON text with Gson, plugging into
 * the storage layer through the Serializer2 string methods, which only forward to the typed pair
 * below. Reading is lenient: a parse failure is logged and, like a null parse result, becomes an
 * empty map, so callers never get null back. Each public method first asks PatchProxy whether a
 * redirect handles it and, if so, returns that result instead of running the body.
 */
package com.meituan.metrics.traffic.serializer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.Serializer2;
import com.meituan.android.common.metricx.utils.Logger;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class NativePageTrafficSerializer implements Serializer2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Gson gson;

    static {
        PaladinLoader.register("aa128c8b3cf9b0428ccaf904f8119574");
    }

    public NativePageTrafficSerializer() {
        // The Gson instance is only built on the non-redirected path; the typed methods below read
        // it directly.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fbc9f04c1d94fa4ae97c5d35cef7af15", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fbc9f04c1d94fa4ae97c5d35cef7af15");
        } else {
            gson = new Gson();
        }
    }

    @Override
    public Object deserializeFromString(String string) {
        return deserializePageTraffic(string);
    }

    @Override
    public String serializeAsString(Object object) {
        // The cast checks at run time only that the object is a HashMap; key and value types are
        // not checked here.
        return serializePageTraffic((HashMap<String, Long>) object);
    }

    public HashMap<String, Long> deserializePageTraffic(String string) {
        if (PatchProxy.isSupport(new Object[]{string}, this, changeQuickRedirect, false, "afc1610f487c2774f7c1359b967e74df", 4611686018427387904L)) {
            return (HashMap<String, Long>) PatchProxy.accessDispatch(new Object[]{string}, this, changeQuickRedirect, false, "afc1610f487c2774f7c1359b967e74df");
        }
        HashMap<String, Long> hashMap = null;
        try {
            // The TypeToken keeps the generic type so Gson builds Long values, e.g. {"a":3} gives
            // a=3L rather than a Double.
            hashMap = gson.fromJson(string, new TypeToken<HashMap<String, Long>>() {
            }.getType());
        } catch (Throwable th) {
            Logger.getMetricsLogger().e("NativePageTrafficSerializer", th);
        }
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        return hashMap;
    }

    public String serializePageTraffic(HashMap<String, Long> serializeData) {
        if (PatchProxy.isSupport(new Object[]{serializeData}, this, changeQuickRedirect, false, "f7fe688f61609af38bc65b10bbdcd412", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{serializeData}, this, changeQuickRedirect, false, "f7fe688f61609af38bc65b10bbdcd412");
        }
        return gson.toJson(serializeData);
    }
}
