/*
 * Wraps an org.json JSONObject so that reading a key that is missing, or whose value is JSON null,
 * returns a fixed default instead of throwing: an empty string, -1, 0.0, false, or null for
 * objects, arrays and nested wrappers. Each getter first tests the key with isNull and has, and
 * only then calls the matching JSONObject getter, so a present value that cannot be converted
 * still throws JSONException. Both constructors fill the single field that every other method
 * reads. Each method first lets the patch redirect in changeQuickRedirect take the call; when it
 * does, its result is returned and the body is skipped.
 */
package com.sankuai.xm.login.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the reference given to or parsed by a constructor and is not replaced afterwards, so
     * changes made elsewhere to a JSONObject passed in are visible through this wrapper.
     */
    private JSONObject mObject;

    public JSONObjectWrapper(String str) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "8a3bbed8b67679062754452662f264c8", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "8a3bbed8b67679062754452662f264c8", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A string that fails to parse throws IllegalArgumentException carrying the parse error.
        try {
            this.mObject = new JSONObject(str);
        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid JSON object string", e);
        }
    }

    /**
     * Stores the given object as is, without copying; a null argument is stored too, and every
     * later getter then throws NullPointerException on it.
     */
    public JSONObjectWrapper(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "66ab8ddeceab80d12dd6121512fe7b4c", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "66ab8ddeceab80d12dd6121512fe7b4c", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            this.mObject = jSONObject;
        }
    }

    /**
     * Wraps the nested object so the default-on-missing reads also apply one level down; for
     * {"a":{"b":1}}, getJsonObjectWrapper("a").getInt("b") gives 1 and getJsonObjectWrapper("x")
     * gives null, while a present "a" that is not an object throws JSONException.
     */
    public JSONObjectWrapper getJsonObjectWrapper(String str) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "dd8436af5dda367799d52ecb81c83cb2", 4611686018427387904L, new Class[]{String.class}, JSONObjectWrapper.class)) {
            return (JSONObjectWrapper) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "dd8436af5dda367799d52ecb81c83cb2", new Class[]{String.class}, JSONObjectWrapper.class);
        }
        if (this.mObject.isNull(str) || !this.mObject.has(str)) {
            return null;
        }
        return new JSONObjectWrapper(this.mObject.getJSONObject(str));
    }

    /**
     * A missing or null key gives "" rather than null, so it cannot be told apart from a stored
     * empty string; getString turns a non-string value into its text, so a stored number 5 comes
     * back as "5".
     */
    public String getString(String str) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "6b583b47bc6e5c86f571b75fa8da3e49", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "6b583b47bc6e5c86f571b75fa8da3e49", new Class[]{String.class}, String.class);
        }
        return (this.mObject.isNull(str) || !this.mObject.has(str)) ? "" : this.mObject.getString(str);
    }

    /**
     * -1 marks a missing or null key, so a stored -1 reads the same as an absent one; getInt also
     * reads numeric strings, so {"n":"12"} gives 12, and a value it cannot read as a number throws
     * JSONException.
     */
    public int getInt(String str) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "bea682342190153b485f685f6edfb8b2", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "bea682342190153b485f685f6edfb8b2", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        return (this.mObject.isNull(str) || !this.mObject.has(str)) ? -1 : this.mObject.getInt(str);
    }

    /**
     * 0.0 is returned for a missing or null key, the same as for a stored zero.
     */
    public double getDouble(String str) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "1cd6d5d1fc36987d55fd035a52458ab9", 4611686018427387904L, new Class[]{String.class}, Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "1cd6d5d1fc36987d55fd035a52458ab9", new Class[]{String.class}, Double.TYPE)).doubleValue();
        }
        return (this.mObject.isNull(str) || !this.mObject.has(str)) ? 0.0d : this.mObject.getDouble(str);
    }

    /**
     * false stands both for a stored false and for a missing or null key.
     */
    public boolean getBoolean(String str) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "d60d951ca32afda279011170d7206782", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "d60d951ca32afda279011170d7206782", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        return (this.mObject.isNull(str) || !this.mObject.has(str)) ? false : this.mObject.getBoolean(str);
    }

    /**
     * Returns the raw JSONArray, so its elements are read with plain org.json rules, which throw
     * on missing entries.
     */
    public JSONArray getJsonArray(String str) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "7a6c7ad05d6541e0968b48f2991cedd9", 4611686018427387904L, new Class[]{String.class}, JSONArray.class)) {
            return (JSONArray) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "7a6c7ad05d6541e0968b48f2991cedd9", new Class[]{String.class}, JSONArray.class);
        }
        if (this.mObject.isNull(str) || !this.mObject.has(str)) {
            return null;
        }
        return this.mObject.getJSONArray(str);
    }

    /**
     * Unlike getJsonObjectWrapper, returns the unwrapped object, whose own getters throw on
     * missing keys instead of returning defaults.
     */
    public JSONObject getJsonObject(String str) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "05ce395cc3703f7b25881572bc39d8e3", 4611686018427387904L, new Class[]{String.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "05ce395cc3703f7b25881572bc39d8e3", new Class[]{String.class}, JSONObject.class);
        }
        if (this.mObject.isNull(str) || !this.mObject.has(str)) {
            return null;
        }
        return this.mObject.getJSONObject(str);
    }

    /**
     * Reports true for a key that holds JSON null, which the getters treat as missing, so has(k)
     * being true does not keep getString(k) from returning "".
     */
    public boolean has(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "a17162715affee1870a623b10052689f", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "a17162715affee1870a623b10052689f", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        return this.mObject.has(str);
    }

    /**
     * Iterates over every key name, including keys that hold JSON null; the element type is left
     * open, so each element must be cast to String by the caller.
     */
    public Iterator<?> keys() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03527c9ef4e9fbed09bff494c02a7fb8", 4611686018427387904L, new Class[0], Iterator.class)) {
            return (Iterator) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03527c9ef4e9fbed09bff494c02a7fb8", new Class[0], Iterator.class);
        }
        return this.mObject.keys();
    }

    /**
     * Counts keys holding JSON null as well, although the getters treat those keys as missing.
     */
    public int length() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9491bb67eb9d000f3bd3a44b103ef3e9", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9491bb67eb9d000f3bd3a44b103ef3e9", new Class[0], Integer.TYPE)).intValue();
        }
        return this.mObject.length();
    }
}
