/*
 * Collects per-app logging context in two concurrent maps: identity fields (push token, union id,
 * user id) set through their own setters, and free-form key/value pairs set through setKeyValue.
 * getTag turns the free-form pairs into one JSON string, and getEnvironmentMap merges a snapshot
 * of the identity fields with that string under the "tag" key. The setters ignore null or empty
 * input, so a field once set can be overwritten but never cleared. Each method first asks
 * PatchProxy whether to forward the call and, if so, skips its own body.
 */
package com.dianping.networklog;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支持的配置
 * <p>
 * pushtoken
 * unionid
 * userid
 * tag
 */
public class LoganEnvironment {

    /**
     * Static patch hook passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Identity fields keyed by the constant names below; written only by setPushtokenKey,
     * setUnionid and setUserid.
     */
    private ConcurrentHashMap<String, String> hashMap;

    /**
     * Pairs from setKeyValue, kept apart from the identity fields so they can be nested as a
     * single JSON value under "tag".
     */
    private ConcurrentHashMap<String, String> tagMap;

    private static final String PUSHTOKEN_KEY = "pushtoken";

    private static final String UNIONID_KEY = "unionid";

    private static final String USERID_KEY = "userid";

    private static final String TAG_KEY = "tag";

    public LoganEnvironment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "796938210b22642adc5efa3cd3ccbbee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "796938210b22642adc5efa3cd3ccbbee", new Class[0], Void.TYPE);
            return;
        }
        hashMap = new ConcurrentHashMap<String, String>();
        tagMap = new ConcurrentHashMap<>();

    }

    public void setPushtokenKey(String pushtoken) {
        if (PatchProxy.isSupport(new Object[]{pushtoken}, this, changeQuickRedirect, false, "27e2ba89cbed3ba073c1cbedacdd4d73", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pushtoken}, this, changeQuickRedirect, false, "27e2ba89cbed3ba073c1cbedacdd4d73", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // TextUtils.isEmpty also covers null, which keeps null away from ConcurrentHashMap.put,
        // where it would throw.
        if (!TextUtils.isEmpty(pushtoken)) {
            hashMap.put(PUSHTOKEN_KEY, pushtoken);
        }
    }

    public void setUnionid(String unionidKey) {
        if (PatchProxy.isSupport(new Object[]{unionidKey}, this, changeQuickRedirect, false, "248eb5fdc3a987feef4c13b30d0f34d1", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{unionidKey}, this, changeQuickRedirect, false, "248eb5fdc3a987feef4c13b30d0f34d1", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(unionidKey)) {
            hashMap.put(UNIONID_KEY, unionidKey);
        }
    }

    public void setUserid(String userid) {
        if (PatchProxy.isSupport(new Object[]{userid}, this, changeQuickRedirect, false, "0440382e8530b1ad06ca16547150ce34", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userid}, this, changeQuickRedirect, false, "0440382e8530b1ad06ca16547150ce34", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(userid)) {
            hashMap.put(USERID_KEY, userid);
        }
    }

    public void setKeyValue(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "b164bb378314b9da3cfd1b857469d6c1", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "b164bb378314b9da3cfd1b857469d6c1", new Class[]{String.class, String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            // Both key and value must be non-empty; a repeated key replaces the earlier value.
            tagMap.put(key, value);

        }

    }

    public String getTag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c5f615d01bf7eac37ff6ae211612c30", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c5f615d01bf7eac37ff6ae211612c30", new Class[0], String.class);
        }
        JSONObject jsonObject = new JSONObject();
        // With no pairs the result is "" rather than "{}", which lets getEnvironmentMap leave the
        // tag entry out entirely.
        if (!tagMap.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator = tagMap.entrySet().iterator();
            try {
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    // Key order follows ConcurrentHashMap iteration and is not fixed; for example,
                    // pairs city=sh and ab=1 give a string such as {"city":"sh","ab":"1"}.
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
                return jsonObject.toString();
            } catch (JSONException e) {
                // A JSONException drops the partly built object and falls through to the
                // empty-string return.
                com.google.devtools.build.android.desugar.runtime.a.a(e);
            }
        }
        return "";
    }

    public Map<String, String> getEnvironmentMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4144d4fb663a7007280b86f9bd25363c", 4611686018427387904L, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4144d4fb663a7007280b86f9bd25363c", new Class[0], Map.class);
        }
        // A new HashMap is built on every call, so callers can change the result without touching
        // this object's maps.
        Map map = new HashMap();
        map.putAll(hashMap);
        String tag = getTag();
        if (!TextUtils.isEmpty(tag)) {
            // Example: setUserid("42") plus setKeyValue("city","sh") yields {userid=42,
            // tag={"city":"sh"}}; with no pairs the tag key is absent.
            map.put(TAG_KEY, tag);
        }
        return map;
    }
}
