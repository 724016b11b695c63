/*
 * Adapts an org.json JSONArray to the IModuleMethodArgumentArray interface, so callers can read
 * typed elements by index and append values fluently. Each getter delegates to the matching
 * JSONArray accessor and turns a JSONException into one of two outcomes: a ClassCastException when
 * MCDebug reports debug mode, or otherwise a babel log entry and a default result. Every push
 * method returns this, so calls can be chained. Every method first offers the call to PatchProxy
 * using the shared changeQuickRedirect field, and runs its own body only when that dispatch is not
 * supported.
 */
package com.meituan.doraemon.api.basic;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONArrayWrapper implements IModuleMethodArgumentArray {
    /**
     * Log tag passed to MCLog.babel whenever a getter or pushDouble swallows a JSONException
     * outside debug mode.
     */
    public static final String TAG = "JSONArrayWrapperError";
    /**
     * A single static redirect is shared by all instances and passed to every PatchProxy.isSupport
     * and accessDispatch call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once at class load, before any instance or static helper is used.
        Paladin.register(1609851272322416075L);
    }

    /**
     * Accepts a real Boolean, or a String equal to "true" or "false" ignoring case, so "TRUE"
     * counts but "1" and "yes" do not. Because getType checks this first, the string "false" is
     * typed as Boolean rather than String.
     */
    public static boolean isBoolean(Object json) {
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect = JSONArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13639294)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13639294)).booleanValue();
        } else if (json instanceof Boolean) {
            return true;
        } else {
            if (json instanceof String) {
                String str = (String) json;
                if ("true".equalsIgnoreCase(str) || "false".equalsIgnoreCase(str)) {
                    return true;
                }
                return false;
            }
            return false;
        }
    }

    /**
     * Any Double passes, including NaN. Any other Number passes unless its double value is NaN, so
     * a Float NaN fails while Long 7 passes.
     */
    public static boolean isDouble(Object json) {
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect = JSONArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15030170)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15030170)).booleanValue();
        } else if (json instanceof Double) {
            return true;
        } else {
            return (json instanceof Number) && !Double.isNaN(((Number) json).doubleValue());
        }
    }

    /**
     * Any Integer passes. Any other Number passes when truncating it to int loses nothing: 3.0
     * gives intValue 3 == 3.0, so it passes, while 3.5 gives 3 != 3.5, so it fails. A long beyond
     * int range fails, because intValue wraps it.
     */
    public static boolean isInteger(Object json) {
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect = JSONArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3645541)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3645541)).booleanValue();
        } else if (json instanceof Integer) {
            return true;
        } else {
            return (json instanceof Number) && ((Number) json).intValue() == ((Number) json).doubleValue();
        }
    }

    /**
     * The wrapped array; it is reassigned by copyFrom, and getBaseValue hands it out directly.
     */
    public JSONArray jsonArray;

    public JSONArrayWrapper(@NonNull JSONArray jsonArray) {
        Object[] objArr = {jsonArray};
        ChangeQuickRedirect changeQuickRedirect = JSONArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9504757)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9504757);
            return;
        }
        // The array is stored as given, not copied, so appends made through this wrapper are
        // visible to whoever else holds the same JSONArray.
        this.jsonArray = jsonArray;
    }

    @Override
    public IModuleMethodArgumentArray getArray(int index) {
        Object[] objArr = {new Integer(index)};
        ChangeQuickRedirect changeQuickRedirect = JSONArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15911990)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15911990);
        }
        // getJSONArray throws JSONException both when the index is out of range and when the
        // element is not an array, so both cases take the same catch path.
        try {
            JSONArray jArray = jsonArray.getJSONArray(index);
            if (jArray != null) {
                return new JSONArrayWrapper(jArray);
            }
            return null;
        } catch (JSONException e) {
            // Debug builds fail fast with ClassCastException. Other builds log the whole array
            // contents and fall back to null, so callers must handle a null result. The other
            // getters follow the same pattern, each with its own default.
            if (MCDebug.isDebug())
                throw new ClassCastException("Postion " + index + "is not JSONArray");
            else {
                MCLog.babel(TAG, "Postion " + index + "is not JSONArray, array is " + (jsonArray == null ? "null" : jsonArray.toString()));
            }
            return null;
        }
    }

    @Override
    public boolean getBoolean(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = JSONArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12962707)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12962707)).booleanValue();
        }
        try {
            // org.json also accepts the strings "true" and "false" here. Any other value, or an
            // out-of-range index, ends in the false fallback outside debug mode.
            return jsonArray.getBoolean(i);
        } catch (JSONException e) {
            if (MCDebug.isDebug())
                throw new ClassCastException("Postion " + i + "is not Boolean");
            else {
                MCLog.babel(TAG, "Postion " + i + "is not Boolean, array is " + (jsonArray == null ? "null" : jsonArray.toString()));
            }
            return false;
        }
    }

    @Override
    public double getDouble(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = JSONArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14425775)) {
            return ((Double) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14425775)).doubleValue();
        }
        try {
            // Numeric strings such as "2.5" are coerced by org.json. Non-numeric values yield 0
            // outside debug mode.
            return jsonArray.getDouble(i);
        } catch (JSONException e) {
            if (MCDebug.isDebug())
                throw new ClassCastException("Postion " + i + "is not Double");
            else {
                MCLog.babel(TAG, "Postion " + i + "is not Double, array is " + (jsonArray == null ? "null" : jsonArray.toString()));
            }
            return 0;
        }
    }

    @Override
    public int getInt(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = JSONArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13459000)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13459000)).intValue();
        }
        try {
            // org.json coerces numbers and numeric strings, truncating fractions, so 2.9 yields 2.
            return jsonArray.getInt(i);
        } catch (JSONException e) {
            if (MCDebug.isDebug())
                throw new ClassCastException("Postion " + i + "is not Int");
            else {
                MCLog.babel(TAG, "Postion " + i + "is not Int, array is " + (jsonArray == null ? "null" : jsonArray.toString()));
            }
            return 0;
        }
    }

    @Override
    public IModuleMethodArgumentMap getMap(int index) {
        Object[] objArr = {new Integer(index)};
        ChangeQuickRedirect changeQuickRedirect = JSONArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2673850)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2673850);
        }
        try {
            // Wraps the element in a JSONObjectWrapper, so the caller gets the map interface
            // rather than the raw JSONObject.
            JSONObject jsonObject = jsonArray.getJSONObject(index);
            if (jsonObject != null)
                return new JSONObjectWrapper(jsonObject);
            return null;
        } catch (JSONException e) {
            if (MCDebug.isDebug())
                throw new ClassCastException("Postion " + index + "is not JSONObject");
            else {
                MCLog.babel(TAG, "Postion " + index + "is not JSONObject, array is " + (jsonArray == null ? "null" : jsonArray.toString()));
            }
            return null;
        }
    }

    @Override
    public String getString(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = JSONArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16680560)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16680560);
        }
        try {
            // Android's org.json turns non-null non-string values into their string form here, so
            // a number 5 comes back as "5".
            return jsonArray.getString(i);
        } catch (JSONException e) {
            if (MCDebug.isDebug())
                throw new ClassCastException("Postion " + i + "is not String");
            else {
                MCLog.babel(TAG, "Postion " + i + "is not String, array is " + (jsonArray == null ? "null" : jsonArray.toString()));
            }
            return null;
        }
    }

    @Override
    public ModuleArgumentType getType(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = JSONArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13857763)) {
            return (ModuleArgumentType) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13857763);
        }
        // The checks run in a fixed order. Boolean and boolean-like strings come first, then
        // numbers, maps, arrays and null, and anything left falls to String. So "12" stays a
        // String, because isInteger and isDouble only accept Number instances, while 12 and 12.5
        // are both typed Number.
        try {
            Object object = jsonArray.get(i);
            if (isBoolean(object)) {
                return ModuleArgumentType.Boolean;
            } else if (isInteger(object) || isDouble(object))
                return ModuleArgumentType.Number;
            else if (object instanceof JSONObject) {
                return ModuleArgumentType.Map;
            } else if (object instanceof JSONArray) {
                return ModuleArgumentType.Array;
            } else if (object == null || object == JSONObject.NULL) {
                return ModuleArgumentType.Null;
            } else {
                return ModuleArgumentType.String;
            }
        } catch (JSONException e) {
            // An out-of-range index, or any other JSONException from get, yields null instead of a
            // type, with no debug throw and no log.
            return null;
        }
    }

    @Override
    public IModuleMethodArgumentArray pushArray(IModuleMethodArgumentArray modArray) {
        Object[] objArr = {modArray};
        ChangeQuickRedirect changeQuickRedirect = JSONArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7508527)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7508527);
        }
        // Only another JSONArrayWrapper can supply a raw JSONArray. Any other implementation, or
        // null, appends a null slot, so the array still grows by one element.
        if (modArray instanceof JSONArrayWrapper) {
            jsonArray.put(((JSONArrayWrapper) modArray).getBaseValue());
        } else {
            jsonArray.put(null);
        }
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushCollection(Collection<?> collection) {
        Object[] objArr = {collection};
        ChangeQuickRedirect changeQuickRedirect = JSONArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12220338)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12220338);
        }
        // Unlike pushArray, a null or empty collection appends nothing, so size() does not change.
        if (collection != null && collection.size() > 0) {
            // The whole collection goes in as one nested array element, not as separate elements.
            jsonArray.put(new JSONArray(collection));
        }
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushDouble(double number) {
        Object[] objArr = {new Double(number)};
        ChangeQuickRedirect changeQuickRedirect = JSONArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 744347)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 744347);
        }
        try {
            // org.json rejects NaN and infinite values with JSONException, so nothing is appended
            // for them. The debug throw or log below is reached only when APIEnviroment also
            // reports debug.
            jsonArray.put(number);
        } catch (JSONException e) {
            if (APIEnviroment.getInstance().isDebug()) {
                if (MCDebug.isDebug())
                    throw new NumberFormatException("Forbidden numeric value: " + number);
                else {
                    MCLog.babel(TAG, "Forbidden numeric value: " + number + " array is " + (jsonArray == null ? "null" : jsonArray.toString()));
                }
            }
        }
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushMap(IModuleMethodArgumentMap map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = JSONArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9393814)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9393814);
        }
        // Mirrors pushArray: only a JSONObjectWrapper contributes its underlying object, and
        // anything else appends a null slot.
        if (map instanceof JSONObjectWrapper) {
            jsonArray.put(((JSONObjectWrapper) map).getBaseValue());
        } else {
            jsonArray.put(null);
        }
        return this;
    }

    @Override
    public IModuleMethodArgumentArray copyFrom(Collection<?> collection) {
        Object[] objArr = {collection};
        ChangeQuickRedirect changeQuickRedirect = JSONArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6302241)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6302241);
        }
        // A null collection leaves the current contents in place. Otherwise the field points to a
        // new array, and a JSONArray previously obtained from getBaseValue no longer tracks this
        // wrapper.
        if (collection != null) {
            jsonArray = new JSONArray(collection);
        }
        return this;
    }

    /**
     * Returns the live array rather than a copy. pushArray uses it to nest one wrapper's array
     * inside another.
     */
    public JSONArray getBaseValue() {
        return jsonArray;
    }

    @Override
    public boolean isNull(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = JSONArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8160170)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8160170)).booleanValue();
        }
        // Defers to org.json, where an out-of-range index, a Java null and JSONObject.NULL all
        // count as null.
        return jsonArray.isNull(i);
    }

    @Override
    public IModuleMethodArgumentArray pushBoolean(boolean bool) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, only for the PatchProxy
        // argument array. The body below uses bool directly.
        Object[] objArr = {new Byte(bool ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = JSONArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5781919)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5781919);
        }
        jsonArray.put(bool);
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushInt(int number) {
        Object[] objArr = {new Integer(number)};
        ChangeQuickRedirect changeQuickRedirect = JSONArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3516630)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3516630);
        }
        jsonArray.put(number);
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushNull() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = JSONArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6176285)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6176285);
        }
        // Appends an explicit null slot. isNull reports it as null and getType reports Null.
        jsonArray.put(null);
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushString(String string) {
        Object[] objArr = {string};
        ChangeQuickRedirect changeQuickRedirect = JSONArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12606796)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12606796);
        }
        // A null string is appended as a null slot, just as pushNull does.
        jsonArray.put(string);
        return this;
    }

    @Override
    public int size() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = JSONArrayWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14075925)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14075925)).intValue();
        }
        // Counts every slot, including the null slots added by pushNull, pushArray and pushMap.
        return jsonArray.length();
    }
}
