/*
 * Adapts an org.json JSONObject to the IModuleMethodArgumentMap interface so module code can read
 * keyed arguments through typed getters. The wrapper keeps one JSONObject reference from
 * construction on, and every read goes straight to it. Nested objects and arrays come back wrapped
 * in new JSONObjectWrapper or JSONArrayWrapper instances built around the nested values. Typed
 * getters turn JSONException into ClassCastException, while getType answers null for a missing
 * key. Each method with a PatchProxy check first asks whether a patch replaces it and, if so,
 * returns the patched result instead of running its own body.
 */
package com.meituan.doraemon.modules.basic;

import com.meituan.doraemon.api.basic.ModuleArgumentType;

import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;

import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JSONObjectWrapper implements IModuleMethodArgumentMap {
    /**
     * Passed to every PatchProxy check below; the shown code never assigns it, so it stays null
     * unless set from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The wrapped object is held by reference, so reads see later changes made to it elsewhere,
     * and toJSONObject hands out this same instance.
     */
    private JSONObject arguments;
    public JSONObjectWrapper(@NonNull JSONObject jsonObject) {
        // When a patch takes this constructor, the call is dispatched to it and the field is left
        // unassigned.
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "20c2d8931fee0e26d2f434b094486710", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "20c2d8931fee0e26d2f434b094486710");
            return;
        }
        this.arguments = jsonObject;
    }

    /**
     * Plain accessor with no patch check; toJSONObject and toMap both read the object through it.
     */
    public JSONObject getBaseValue() {
        return arguments;
    }

    @Override
    public boolean hasKey(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "67e10edcb9045e55d1e156c7a5cbe287", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "67e10edcb9045e55d1e156c7a5cbe287");
        }
        // True for any key that is present, including one whose value is JSONObject.NULL; use
        // isNull to tell those apart.
        return arguments.has(key);
    }

    @Override
    public boolean isNull(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "55ae9766c899f136967b90ec1e4cbad6", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "55ae9766c899f136967b90ec1e4cbad6");
        }
        // True both when the key is absent and when it maps to JSONObject.NULL.
        return arguments.isNull(key);
    }

    @Override
    public IModuleMethodArgumentMap putBoolean(String key, boolean value) {
        return this;
    }

    @Override
    public IModuleMethodArgumentMap putDouble(String key, double value) {
        return this;
    }

    @Override
    public IModuleMethodArgumentMap putInt(String key, int value) {
        return this;
    }

    @Override
    public IModuleMethodArgumentMap putString(String key, String value) {
        return this;
    }

    @Override
    public IModuleMethodArgumentMap putArray(String key, IModuleMethodArgumentArray value) {
        return this;
    }

    @Override
    public IModuleMethodArgumentMap putMap(String key, IModuleMethodArgumentMap value) {
        return this;
    }

    @Override
    public IModuleMethodArgumentMap putNull(String key) {
        return this;
    }

    @Override
    public IModuleMethodArgumentMap append(IModuleMethodArgumentMap map) {
        return this;
    }

    @Override
    public IModuleMethodArgumentMap append(JSONObject jsonObject) {
        return this;
    }

    @Override
    public boolean getBoolean(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "41ab0724d4a734cc9b7de636cec480c3", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "41ab0724d4a734cc9b7de636cec480c3");
        } else {
            try {
                // JSONObject also accepts the strings "true" and "false" in any case; a missing
                // key or any other value raises JSONException, which is reported as
                // ClassCastException.
                return arguments.getBoolean(key);
            } catch (JSONException e) {
                throw new ClassCastException(key + "is not Boolean");
            }
        }
    }

    @Override
    public double getDouble(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "0f5455069d64c7664607b1e69f00207c", 4611686018427387904L)) {
            return (double) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "0f5455069d64c7664607b1e69f00207c");
        } else {
            try {
                // Numbers and numeric strings are coerced, so "2.5" yields 2.5; a missing key or a
                // non-numeric value ends up as ClassCastException.
                return arguments.getDouble(key);
            } catch (JSONException e) {
                throw new ClassCastException(key + "is not Double");
            }
        }
    }

    @Override
    public int getInt(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "fee25c3b9cde7c218fbeea928219e427", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "fee25c3b9cde7c218fbeea928219e427");
        } else {
            try {
                // JSONObject truncates non-integer numbers and parses numeric strings, so 3.9
                // yields 3 and "7" yields 7.
                return arguments.getInt(key);
            } catch (JSONException e) {
                throw new ClassCastException(key + "is not Int");
            }
        }
    }

    @Override
    public String getString(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "d59877549c2a28d8edb2902fc1a136fa", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "d59877549c2a28d8edb2902fc1a136fa");
        } else {
            try {
                // Non-string values are converted to their text form, so a stored 5 yields "5"; a
                // missing key makes this throw.
                return arguments.getString(key);
            } catch (JSONException e) {
                throw new ClassCastException(key + "is not String");
            }
        }
    }

    @Override
    public IModuleMethodArgumentArray getArray(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "8bfc5ab3cd0911e755694e47af06f6e1", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "8bfc5ab3cd0911e755694e47af06f6e1");
        } else {
            try {
                // Throws JSONException when the key is missing or its value is not a JSONArray,
                // and the catch turns that into ClassCastException.
                JSONArray jsonArray = arguments.getJSONArray(key);
                if (jsonArray == null) {
                    return null;
                }
                return new JSONArrayWrapper(jsonArray);
            } catch (JSONException e) {
                throw new ClassCastException(key + "is not Array");
            }
        }
    }

    @Override
    public IModuleMethodArgumentMap getMap(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "025c2fd727db5f17f8278a124eeca338", 4611686018427387904L)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "025c2fd727db5f17f8278a124eeca338");
        } else {
            try {
                JSONObject jsonObject = arguments.getJSONObject(key);
                if (jsonObject == null) {
                    return null;
                }
                // The nested JSONObject is wrapped by reference, so the returned map reads the
                // same data as this object's child.
                return new JSONObjectWrapper(jsonObject);
            } catch (JSONException e) {
                throw new ClassCastException(key + "is not JSONObject");
            }
        }
    }

    @Override
    public ModuleArgumentType getType(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "2e9afc180d9b3209877200464138cf55", 4611686018427387904L)) {
            return (ModuleArgumentType) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "2e9afc180d9b3209877200464138cf55");
        } else {
            try {
                // get throws JSONException for a missing key, so this method returns null rather
                // than a type. A key mapped to JSONObject.NULL reaches the Null branch instead.
                // The checks run in order: Boolean, then numbers, then map, array and null.
                Object object = arguments.get(key);
                if (JSONArrayWrapper.isBoolean(object)) {
                    return ModuleArgumentType.Boolean;
                } else if (JSONArrayWrapper.isInteger(object) || JSONArrayWrapper.isDouble(object) || object instanceof Long) {
                    return ModuleArgumentType.Number;
                } else if (object instanceof JSONObject) {
                    return ModuleArgumentType.Map;
                } else if (object instanceof JSONArray) {
                    return ModuleArgumentType.Array;
                } else if (object == null || object == JSONObject.NULL) {
                    return ModuleArgumentType.Null;
                } else {
                    // Anything not matched above falls here, so a plain string value reports
                    // String.
                    return ModuleArgumentType.String;
                }
            } catch (JSONException e) {
                return null;
            }
        }
    }

    @Override
    public JSONObject toJSONObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d35f8da066ff6e12d24b30576ff18dbc", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d35f8da066ff6e12d24b30576ff18dbc");
        } else {
            // Returns the wrapped instance itself, so changes made to the result show up in later
            // reads through this wrapper.
            return getBaseValue();
        }
    }

    @Override
    public Map<String, Object> toMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a19a1a8c3469e7783a3fc33293db1952", 4611686018427387904L)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a19a1a8c3469e7783a3fc33293db1952");
        } else {
            // A null wrapped object yields a null map rather than an empty one.
            if (getBaseValue() == null) {
                return null;
            }

            // Round-trips through JSON text. Gson parses the text into a HashMap in which numbers
            // come back as Double, so {"n":1} gives n = 1.0.
            return new Gson().fromJson(getBaseValue().toString(), HashMap.class);
        }
    }
}
