/*
 * Turns the key-value indicators held by MRNDashboard into a map for JavaScript, keyed by the
 * first key of each indicator object. Both calls first call MRNDashboard.newInstance and then read
 * MRNDashboard.getKVIndicators, a JSON array of objects. getMoreBundleInfo keeps only the first
 * key's value, while getMoreBundleInfoWithParam also lists each object's remaining key/value
 * pairs. When several indicators share a first key, their texts are joined in array order with a
 * separator line, not overwritten.
 */
package com.meituan.android.mrn.debug.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.monitor.MRNDashboard;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MRNBundleInfoModule extends ReactContextBaseJavaModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String MODULE_NAME = "MRNBundleInfoModule";

    static {
        b.a(-4155462352895955874L);
    }

    public MRNBundleInfoModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        Object[] objArr = {reactApplicationContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14289547)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14289547);
        }
    }

    @ReactMethod
    public void getMoreBundleInfo(Promise promise) {
        Object[] objArr = {promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14742736)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14742736);
            return;
        }
        try {
            // newInstance is called before getKVIndicators in both methods; the indicators are
            // read through static calls.
            MRNDashboard.newInstance();
            JSONArray kVIndicators = MRNDashboard.getKVIndicators();
            WritableMap createMap = Arguments.createMap();
            for (int i = 0; i < kVIndicators.length(); i++) {
                JSONObject jSONObject = kVIndicators.getJSONObject(i);
                // Only the first key returned by keys() is used; an empty object makes next()
                // throw, and the catch rejects the whole call, even if earlier entries were
                // already added.
                String str = jSONObject.keys().next();
                // Example: entries {"fps":30} then {"fps":60} give fps -> "30\n---\n60".
                if (createMap.hasKey(str)) {
                    createMap.putString(str, createMap.getString(str) + "\n---\n" + jSONObject.get(str).toString());
                } else {
                    createMap.putString(str, jSONObject.get(str).toString());
                }
            }
            promise.resolve(createMap);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getMoreBundleInfoWithParam(Promise promise) {
        Object[] objArr = {promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3477453)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3477453);
            return;
        }
        try {
            MRNDashboard.newInstance();
            JSONArray kVIndicators = MRNDashboard.getKVIndicators();
            WritableMap createMap = Arguments.createMap();
            for (int i = 0; i < kVIndicators.length(); i++) {
                StringBuilder sb = new StringBuilder();
                JSONObject jSONObject = kVIndicators.getJSONObject(i);
                Iterator<String> keys = jSONObject.keys();
                // The first key names the map entry and its value follows the fixed label; every
                // later key is appended as its own line in "key: value" form.
                String next = keys.next();
                // Example: {"load":120,"page":"home"} produces under load the text "指标值: 120"
                // followed by the line "page: home".
                sb.append("指标值: " + jSONObject.get(next));
                while (keys.hasNext()) {
                    String next2 = keys.next();
                    sb.append("\n" + next2 + ": " + jSONObject.get(next2));
                }
                // Repeated first keys are joined with a longer separator than in
                // getMoreBundleInfo, each block keeping its own extra lines.
                if (createMap.hasKey(next)) {
                    createMap.putString(next, createMap.getString(next) + "\n-----------\n" + sb.toString());
                } else {
                    createMap.putString(next, sb.toString());
                }
            }
            promise.resolve(createMap);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns MODULE_NAME, the name JavaScript uses to reach this module, unless a patch
        // supplies another.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8791618) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8791618) : MODULE_NAME;
    }
}
