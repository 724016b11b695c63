/*
 * Adapts an org.json JSONObject to the IModuleMethodArgumentMap interface, so module arguments and
 * results can be read and written as a typed key-value map. Every getter and putter works on the
 * single wrapped object returned by getBaseValue, so all changes land in that live JSONObject and
 * are visible to anyone else holding it. Getters turn a JSONException into a ClassCastException
 * when MCDebug.isDebug() is true, and into a logged default value otherwise. Putters swallow
 * JSONException and return this for chaining. Nested arrays and maps are wrapped on read and
 * unwrapped on write through JSONArrayWrapper and JSONObjectWrapper.
 */
package com.meituan.doraemon.api.basic;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包装JSONObject
 */
public final class JSONObjectWrapper implements IModuleMethodArgumentMap {
    /**
     * Log tag passed to MCLog.babel when a getter meets a missing key or a value of the wrong
     * type.
     */
    public static final String TAG = "JSONObjectWrapperError";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The wrapped object is held by reference, not copied, so the caller that built the wrapper
     * sees every put made through it.
     */
    public JSONObject arguments;

    static {
        Paladin.record(-2574126357532256017L);
    }

    /**
     * 构造JSONObjectWrapper
     *
     * @param arguments JSONObject
     */
    public JSONObjectWrapper(@NonNull JSONObject arguments) {
        // When PatchProxy reports support for this id, the whole call is handed to accessDispatch
        // and the normal body is skipped; the methods below repeat this guard, each with its own
        // id.
        if (PatchProxy.isSupport(new Object[]{arguments}, this, changeQuickRedirect, 3822079)) {
            PatchProxy.accessDispatch(new Object[]{arguments}, this, changeQuickRedirect, 3822079);
            return;
        }
        // Stores the reference itself, so the caller and this wrapper share the same object from
        // here on.
        this.arguments = arguments;
    }

    /**
     * 批量添加
     *
     * @param methodArgumentMap IModuleMethodArgumentMap
     * @return IModuleMethodArgumentMap IModuleMethodArgumentMap
     */
    @Override
    public IModuleMethodArgumentMap append(IModuleMethodArgumentMap methodArgumentMap) {
        if (PatchProxy.isSupport(new Object[]{methodArgumentMap}, this, changeQuickRedirect, 3386607)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{methodArgumentMap}, this, changeQuickRedirect, 3386607);
        }
        // Only another JSONObjectWrapper can be merged; any other implementation is ignored and
        // this is returned unchanged.
        if (methodArgumentMap instanceof JSONObjectWrapper) {
            append(((JSONObjectWrapper) methodArgumentMap).getBaseValue());
        }
        return this;
    }

    /**
     * 返回指定key的Array Like 对象
     *
     * @param key key
     * @return IModuleMethodArgumentArray
     */
    @Override
    public IModuleMethodArgumentArray getArray(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 7142846)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 7142846);
        }
        try {
            // getJSONArray throws JSONException both when the key is missing and when its value is
            // not an array, so either case lands in the catch below.
            JSONArray jsonArray = getBaseValue().getJSONArray(key);
            return (jsonArray != null ? new JSONArrayWrapper(jsonArray) : null);
        } catch (JSONException e) {
            // In debug mode the failure becomes an unchecked ClassCastException that reaches the
            // caller; otherwise the whole object is logged and null is returned.
            if (MCDebug.isDebug()) {
                throw new ClassCastException(key + "is not Array");
            }
            MCLog.babel(TAG, key + "is not Array, array is " + (arguments == null ? "null" : arguments.toString()));
            return null;
        }
    }

    /**
     * 返回指定key的布尔值
     *
     * @param key key
     * @return 布尔值
     */
    @Override
    public boolean getBoolean(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 16258399)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 16258399);
        }
        try {
            // org.json coerces compatible values here, so the string "true" yields true; a missing
            // key or any other type throws.
            return getBaseValue().getBoolean(key);
        } catch (JSONException e) {
            if (MCDebug.isDebug()) {
                throw new ClassCastException(key + "is not Boolean");
            }
            MCLog.babel(TAG, key + "is not Boolean, array is " + (arguments == null ? "null" : arguments.toString()));
            // Outside debug mode a missing or non-boolean value reads as false, which looks the
            // same as a stored false; check hasKey or getType first when the difference matters.
            return false;
        }
    }

    /**
     * 返回指定key的double值
     *
     * @param key key
     * @return double值
     */
    @Override
    public double getDouble(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 7302152)) {
            return (double) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 7302152);
        }
        try {
            // Numeric strings are parsed as well, so a stored "2.5" returns 2.5.
            return getBaseValue().getDouble(key);
        } catch (JSONException e) {
            if (MCDebug.isDebug()) {
                throw new ClassCastException(key + "is not Double");
            }
            MCLog.babel(TAG, key + "is not Double, array is " + (arguments == null ? "null" : arguments.toString()));
            return 0.0;
        }
    }

    /**
     * 返回指定key的int值
     *
     * @param key key
     * @return int值
     */
    @Override
    public int getInt(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 10079277)) {
            return (int) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 10079277);
        }
        try {
            // getInt also accepts doubles and numeric strings and truncates them toward zero, so
            // both 3.7 and "3.7" return 3.
            return getBaseValue().getInt(key);
        } catch (JSONException e) {
            if (MCDebug.isDebug()) {
                throw new ClassCastException(key + "is not Int");
            }
            MCLog.babel(TAG, key + "is not Int, array is " + (arguments == null ? "null" : arguments.toString()));
            // Outside debug mode a missing key reads as 0, the same as a stored 0.
            return 0;
        }
    }

    /**
     * 返回指定key的Map Like统一对象
     *
     * @param key key
     * @return IModuleMethodArgumentMap
     */
    @Override
    public IModuleMethodArgumentMap getMap(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 12467188)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 12467188);
        }
        try {
            // The returned wrapper holds the same nested JSONObject instance, so puts made on it
            // change this object's contents too.
            JSONObject jsonObject = getBaseValue().getJSONObject(key);
            return (jsonObject != null ? new JSONObjectWrapper(jsonObject) : null);
        } catch (JSONException e) {
            if (MCDebug.isDebug()) {
                throw new ClassCastException(key + "is not JSONObject");
            }
            MCLog.babel(TAG, key + "is not JSONObject, array is " + (arguments == null ? "null" : arguments.toString()));
            return null;
        }
    }

    /**
     * 返回指定key的String值
     *
     * @param key key
     * @return String值
     */
    @Override
    public String getString(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 2966587)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 2966587);
        }
        try {
            // getString converts non-string values to text, so a stored 12 comes back as "12".
            return getBaseValue().getString(key);
        } catch (JSONException e) {
            if (MCDebug.isDebug()) {
                throw new ClassCastException(key + "is not String");
            }
            MCLog.babel(TAG, key + "is not String, array is " + (arguments == null ? "null" : arguments.toString()));
            return null;
        }
    }

    /**
     * 返回指定key对应的类型
     *
     * @param key key
     * @return ModuleArgumentType
     */
    @Override
    public ModuleArgumentType getType(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 9263318)) {
            return (ModuleArgumentType) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 9263318);
        }
        try {
            // get throws JSONException when the key is absent, so a missing key makes this method
            // return null, not the Null type; Null is reported for a key stored with
            // JSONObject.NULL.
            Object object = getBaseValue().get(key);
            // The checks run in order and the first match wins; any value that matches none of
            // them, including a plain string, is reported as String.
            if (JSONArrayWrapper.isBoolean(object)) {
                return ModuleArgumentType.Boolean;
            } else if (JSONArrayWrapper.isInteger(object) || JSONArrayWrapper.isDouble(object)) {
                return ModuleArgumentType.Number;
            } else if (object instanceof JSONObject) {
                return ModuleArgumentType.Map;
            } else if (object instanceof JSONArray) {
                return ModuleArgumentType.Array;
            } else if (object == null || object == JSONObject.NULL) {
                return ModuleArgumentType.Null;
            }
            return ModuleArgumentType.String;

        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 为JSONObjectWrapper添加key-value，value为Array Like类型
     *
     * @param key   key
     * @param array IModuleMethodArgumentArray
     * @return IModuleMethodArgumentMap
     */
    @Override
    public IModuleMethodArgumentMap putArray(String key, IModuleMethodArgumentArray array) {
        if (PatchProxy.isSupport(new Object[]{key, array}, this, changeQuickRedirect, 10849034)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{key, array}, this, changeQuickRedirect, 10849034);
        }
        // Only a JSONArrayWrapper is unwrapped; other array implementations are silently dropped.
        // The stored array is the same instance the argument wraps, so later changes through
        // either wrapper show in both.
        if (array instanceof JSONArrayWrapper) {
            try {
                getBaseValue().put(key, ((JSONArrayWrapper) array).getBaseValue());
            } catch (JSONException e) {
            }
        }
        return this;
    }

    /**
     * 为JSONObjectWrapper添加key-value，value为Map Like类型
     *
     * @param key key
     * @param map IModuleMethodArgumentMap
     * @return IModuleMethodArgumentMap
     */
    @Override
    public IModuleMethodArgumentMap putMap(String key, IModuleMethodArgumentMap map) {
        if (PatchProxy.isSupport(new Object[]{key, map}, this, changeQuickRedirect, 6784156)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{key, map}, this, changeQuickRedirect, 6784156);
        }
        // As in putArray, only a JSONObjectWrapper is accepted, and its JSONObject is stored by
        // reference rather than copied.
        if (map instanceof JSONObjectWrapper) {
            try {
                getBaseValue().put(key, ((JSONObjectWrapper) map).getBaseValue());
            } catch (JSONException e) {
            }
        }
        return this;
    }

    /**
     * 转换为map
     *
     * @return map
     */
    @Override
    public Map<String, Object> toMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1849057)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1849057);
        }
        if (getBaseValue() == null) {
            return null;
        }
        Gson gson = new Gson();
        // The map is built by serialising to text and parsing with Gson, so it is a detached copy;
        // untyped Gson parsing turns every number into a Double, so {"n":1} comes back with n =
        // 1.0, and nested objects become maps of their own.
        return gson.fromJson(getBaseValue().toString(), HashMap.class);
    }


    /**
     * 批量添加
     *
     * @param object JSONObject
     * @return IModuleMethodArgumentMap
     */
    @Override
    public IModuleMethodArgumentMap append(JSONObject object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, 1967097)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, 1967097);
        }
        // A null argument leaves this object unchanged.
        if (object != null) {
            Iterator iterator = object.keys();
            // A single try surrounds the whole loop, so a JSONException stops the copy partway and
            // keeps the keys already added.
            try {
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    // Empty keys are skipped; every other key overwrites any value already stored
                    // under it, and values are shared by reference, so nested objects end up
                    // shared between the two maps.
                    if (!TextUtils.isEmpty(key)) {
                        getBaseValue().put(key, object.get(key));
                    }
                }
            } catch (JSONException e) {
            }
        }
        return this;
    }

    /**
     * JSONObject
     *
     * @return JSONObject
     */
    public JSONObject getBaseValue() {
        // Returns the live wrapped object; toJSONObject returns this same reference.
        return arguments;
    }

    /**
     * 根据key判断JSONObject中是否有value
     *
     * @param key key
     * @return true:有值  false:无值
     */
    @Override
    public boolean hasKey(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 12887389)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 12887389);
        }
        // Also true for a key stored with JSONObject.NULL; use isNull to tell that case apart.
        return getBaseValue().has(key);
    }

    /**
     * 根据key判断JSONObject中的value是否为null
     *
     * @param key key
     * @return true:为null  false:不为null
     */
    @Override
    public boolean isNull(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 3643224)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 3643224);
        }
        // org.json treats both a missing key and a JSONObject.NULL value as null, so this returns
        // true in either case.
        return getBaseValue().isNull(key);
    }

    /**
     * 为JSONObjectWrapper添加key-value，value为布尔
     *
     * @param key   key
     * @param value 布尔值
     * @return IModuleMethodArgumentMap
     */
    @Override
    public IModuleMethodArgumentMap putBoolean(String key, boolean value) {
        // The boolean is boxed as a Byte of 1 or 0 only for the patch dispatch arguments.
        if (PatchProxy.isSupport(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2074510)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2074510);
        }
        try {
            getBaseValue().put(key, value);
        } catch (JSONException e) {
        }
        return this;
    }

    /**
     * 为JSONObjectWrapper添加key-value，value为double
     *
     * @param key   key
     * @param value double
     * @return IModuleMethodArgumentMap
     */
    @Override
    public IModuleMethodArgumentMap putDouble(String key, double value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 10551274)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 10551274);
        }
        try {
            // org.json rejects NaN and infinite doubles with a JSONException, which is swallowed
            // here, leaving any earlier value under the key untouched.
            getBaseValue().put(key, value);
        } catch (JSONException e) {
        }
        return this;
    }

    /**
     * 为JSONObjectWrapper添加key-value，value为int
     *
     * @param key   key
     * @param value int
     * @return IModuleMethodArgumentMap
     */
    @Override
    public IModuleMethodArgumentMap putInt(String key, int value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 7929703)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 7929703);
        }
        try {
            getBaseValue().put(key, value);
        } catch (JSONException e) {
        }
        return this;
    }

    /**
     * 为JSONObjectWrapper添加key-value，value为null
     *
     * @param key key
     * @return IModuleMethodArgumentMap
     */
    @Override
    public IModuleMethodArgumentMap putNull(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 425850)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 425850);
        }
        try {
            // JSONObject.NULL is stored instead of Java null, because putting null removes the
            // key; afterwards hasKey is true and getType reports Null.
            getBaseValue().put(key, JSONObject.NULL);
        } catch (JSONException e) {
        }
        return this;
    }

    /**
     * 为JSONObjectWrapper添加key-value，value为String
     *
     * @param key   key
     * @param value String
     * @return IModuleMethodArgumentMap
     */
    @Override
    public IModuleMethodArgumentMap putString(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 6100843)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 6100843);
        }
        try {
            // A null value removes the key rather than storing a null entry; call putNull to keep
            // the key.
            getBaseValue().put(key, value);
        } catch (JSONException e) {
        }
        return this;
    }

    @Override
    public JSONObject toJSONObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1069750)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1069750);
        }
        // Hands out the live object, not a copy, so changes made to it show through this wrapper.
        return getBaseValue();
    }
}
