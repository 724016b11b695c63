/*
 * Provides a null-tolerant reader over an org.json JSONObject. The wrapped object comes either
 * from parsing a string, where a parse failure leaves it null, or from an existing JSONObject.
 * Each typed getter checks that the object exists and that the key maps to a non-null value. If
 * not, it returns a fixed default (false, 0, "" or null); otherwise it delegates to JSONObject.
 * has, keys and length follow the same guard through isObjectNull, so a wrapper around bad input
 * acts like an empty object, except that keys returns null.
 */
package com.sankuai.xm.base.util.net;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectWrapper {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when the string failed to parse or a null JSONObject was passed in; every accessor
     * checks this through isObjectNull before use.
     */
    public JSONObject mObject;

    static {
        a.c(6236150844495211963L);
    }

    public JSONObjectWrapper(String jsonString) {
        Object[] objArr = {jsonString};
        ChangeQuickRedirect changeQuickRedirect = JSONObjectWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14868303)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14868303);
            return;
        }
        // Any exception, including a JSONException from malformed text, is swallowed here; callers
        // learn of the failure only through isObjectNull.
        try {
            mObject = new JSONObject(jsonString);
        } catch (Exception e) {
            mObject = null;
        }
    }

    public JSONObjectWrapper(JSONObject jsonObject) {
        Object[] objArr = {jsonObject};
        ChangeQuickRedirect changeQuickRedirect = JSONObjectWrapper.changeQuickRedirect;
        // As in every accessor here, a registered patch takes over the call, and its result
        // replaces the body below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5149204)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5149204);
            return;
        }
        // The JSONObject is held as given and may be null, in which case the wrapper behaves as
        // empty.
        this.mObject = jsonObject;
    }

    public boolean getBoolean(String key) throws JSONException {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = JSONObjectWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 961702)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 961702)).booleanValue();
        }
        // isObjectNull is tested first so the mObject calls never run on null. isNull covers both
        // a missing key and an explicit JSON null, so {"a":null} reads as false for "a".
        if (isObjectNull() || mObject.isNull(key) || !mObject.has(key)) {
            return false;
        }
        // JSONObject can still throw JSONException when the value is present but not convertible
        // to a boolean, such as the string "yes".
        return mObject.getBoolean(key);
    }

    public double getDouble(String key) throws JSONException {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = JSONObjectWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12384706)) {
            return ((Double) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12384706)).doubleValue();
        }
        if (isObjectNull() || mObject.isNull(key) || !mObject.has(key)) {
            // Missing or null values read as 0, so a caller can tell them apart from a stored 0
            // only by calling has.
            return 0;
        }
        return mObject.getDouble(key);
    }

    public long getLong(String key) throws JSONException {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = JSONObjectWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2594613)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2594613)).longValue();
        }
        if (isObjectNull() || mObject.isNull(key) || !mObject.has(key)) {
            return 0;
        }
        return mObject.getLong(key);
    }

    public String getString(String key) throws JSONException {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = JSONObjectWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16445731)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16445731);
        }
        if (isObjectNull() || mObject.isNull(key) || !mObject.has(key)) {
            // The default is an empty string rather than null, unlike the array and object getters
            // below.
            return "";
        }
        return mObject.getString(key);
    }

    public int getInt(String key) throws JSONException {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = JSONObjectWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11031823)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11031823)).intValue();
        }
        if (isObjectNull() || mObject.isNull(key) || !mObject.has(key)) {
            return 0;
        }
        // JSONObject converts other numbers here, so {"n":3.9} gives 3, while a non-numeric string
        // throws JSONException.
        return mObject.getInt(key);
    }

    public JSONArray getJsonArray(String key) throws JSONException {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = JSONObjectWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16456160)) {
            return (JSONArray) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16456160);
        }
        if (isObjectNull() || mObject.isNull(key) || !mObject.has(key)) {
            // Returns null for missing or JSON-null keys, so callers must null-check; a present
            // value that is not an array makes getJSONArray throw JSONException.
            return null;
        }
        return mObject.getJSONArray(key);
    }

    public JSONObject getJsonObject(String key) throws JSONException {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = JSONObjectWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15178884)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15178884);
        }
        if (isObjectNull() || mObject.isNull(key) || !mObject.has(key)) {
            return null;
        }
        return mObject.getJSONObject(key);
    }

    public JSONObjectWrapper getJsonObjectWrapper(String key) throws JSONException {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = JSONObjectWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10895140)) {
            return (JSONObjectWrapper) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10895140);
        }
        if (isObjectNull() || mObject.isNull(key) || !mObject.has(key)) {
            return null;
        }
        // Wraps the nested object so reads can be chained, as in
        // getJsonObjectWrapper("a").getInt("b"), but the method itself returns null when "a" is
        // absent, so the chain needs a check.
        JSONObject jsonObject = mObject.getJSONObject(key);
        return new JSONObjectWrapper(jsonObject);
    }

    public boolean has(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = JSONObjectWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16646460)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16646460)).booleanValue();
        }
        if (isObjectNull()) {
            return false;
        }
        // Unlike the getters, has reports true for a key mapped to JSON null, so has can be true
        // while getString still returns "".
        return mObject.has(key);
    }

    public Iterator<?> keys() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = JSONObjectWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1383215)) {
            return (Iterator) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1383215);
        }
        if (isObjectNull()) {
            // Returns null rather than an empty iterator when no object is held, so callers that
            // iterate must check first.
            return null;
        }
        return mObject.keys();
    }

    public int length() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = JSONObjectWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8650456)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8650456)).intValue();
        }
        if (isObjectNull()) {
            // Returns 0 when nothing is held, matching an empty object.
            return 0;
        }
        return mObject.length();
    }

    public boolean isObjectNull() {
        // This is the single guard that every accessor above relies on.
        return mObject == null;
    }
}
