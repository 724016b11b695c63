/*
 * Wraps an org.json JSONObject so that reading a missing or JSON-null key gives a default instead
 * of throwing. The defaults are "" for strings, 0 for numbers, false for booleans, and null for
 * arrays, objects and nested wrappers. Each typed getter checks isObjectNull, then isNull and has,
 * before delegating. A wrapper that holds no object returns defaults from every getter, false from
 * has, 0 from length and null from keys. A present value of an unconvertible type still reaches
 * JSONObject's getter, which throws JSONException.
 */
package com.sankuai.xm.base.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON Object Wrapper 库, 处理空值异常.
 */
public class JSONObjectWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when parsing failed or a null object was passed in; isObjectNull reports this state.
     */
    private JSONObject mObject;

    public JSONObjectWrapper(String json) throws JSONException {
        // Any exception while parsing, such as text that is not a JSON object, is caught and
        // leaves mObject null, so a bad string yields an empty wrapper rather than an error.
        try {
            mObject = new JSONObject(json);
        } catch (Exception e) {
            mObject = null;
        }
    }

    /**
     * A null argument is accepted and behaves like a wrapper of unparsable text.
     */
    public JSONObjectWrapper(JSONObject object) {
        mObject = object;
    }

    public JSONObjectWrapper getJsonObjectWrapper(String key) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 11735, new Class[]{String.class}, JSONObjectWrapper.class)) {
            return (JSONObjectWrapper) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 11735, new Class[]{String.class}, JSONObjectWrapper.class);
        }
        // A key holding something other than an object, e.g. {"a":"x"}, makes getJSONObject throw
        // JSONException.
        return (!isObjectNull() && !mObject.isNull(key) && mObject.has(key)) ? new JSONObjectWrapper(mObject.getJSONObject(key)) : null;
    }

    public String getString(String key) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 11736, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 11736, new Class[]{String.class}, String.class);
        }
        // JSONObject coerces non-string values, so {"n":5} reads as "5".
        return (!isObjectNull() && !mObject.isNull(key) && mObject.has(key)) ? mObject.getString(key) : "";
    }

    public int getInt(String key) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 11737, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 11737, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // For example, {"a":null} and {} both give 0 for "a", {"a":"12"} gives 12 after
        // JSONObject's coercion, and {"a":"x"} throws.
        if (isObjectNull() || mObject.isNull(key) || !mObject.has(key)) {
            return 0;
        }
        return mObject.getInt(key);
    }

    public long getLong(String key) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 11738, new Class[]{String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 11738, new Class[]{String.class}, Long.TYPE)).longValue();
        }
        // Same rules as getInt, with 0L as the default.
        return (!isObjectNull() && !mObject.isNull(key) && mObject.has(key)) ? mObject.getLong(key) : 0L;
    }

    public double getDouble(String key) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 11739, new Class[]{String.class}, Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 11739, new Class[]{String.class}, Double.TYPE)).doubleValue();
        }
        // Same rules as getInt, with 0.0 as the default.
        return (!isObjectNull() && !mObject.isNull(key) && mObject.has(key)) ? mObject.getDouble(key) : 0.0;
    }

    public boolean getBoolean(String key) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 11740, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 11740, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // The && short-circuit returns false for an absent or null key before getBoolean is
        // reached.
        return (!isObjectNull() && !mObject.isNull(key) && mObject.has(key)) && mObject.getBoolean(key);
    }

    public JSONArray getJsonArray(String key) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 11741, new Class[]{String.class}, JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 11741, new Class[]{String.class}, JSONArray.class);
        }
        // Returns null rather than an empty array, so callers must check before iterating.
        return (!isObjectNull() && !mObject.isNull(key) && mObject.has(key)) ? mObject.getJSONArray(key) : null;
    }

    public JSONObject getJsonObject(String key) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 11742, new Class[]{String.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 11742, new Class[]{String.class}, JSONObject.class);
        }
        // Unlike getJsonObjectWrapper, this returns the raw JSONObject without wrapping.
        return (!isObjectNull() && !mObject.isNull(key) && mObject.has(key)) ? mObject.getJSONObject(key) : null;
    }

    public boolean has(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 11743, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 11743, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Unlike the getters, this is true for a key explicitly set to JSON null: {"a":null} gives
        // true here while getString("a") gives "".
        return !isObjectNull() && mObject.has(key);
    }

    public Iterator<?> keys() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11744, new Class[0], Iterator.class)) {
            return (Iterator) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11744, new Class[0], Iterator.class);
        }
        // Callers get null rather than an empty iterator and must check for it.
        if (isObjectNull()) {
            return null;
        }
        return mObject.keys();
    }

    public int length() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11745, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11745, new Class[0], Integer.TYPE)).intValue();
        }
        // An empty wrapper reports length 0, the same as an empty JSON object.
        if (isObjectNull()) {
            return 0;
        }
        return mObject.length();
    }

    public boolean isObjectNull() {
        return mObject == null;
    }
}
