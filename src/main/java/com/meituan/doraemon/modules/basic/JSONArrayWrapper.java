/*
 * Adapts an org.json JSONArray to the IModuleMethodArgumentArray interface so module methods can
 * read typed elements by index and append values. Reads go to the wrapped array and turn the
 * library's JSONException into ClassCastException, while getType sorts each element into a
 * ModuleArgumentType. Push methods append in place and return this for chaining. Nested arrays and
 * objects come back as JSONArrayWrapper and JSONObjectWrapper around the same underlying values.
 * Each method with a PatchProxy guard first offers the call to the static changeQuickRedirect, and
 * runs its own body only when that redirect does not take it.
 */
package com.meituan.doraemon.modules.basic;

import com.meituan.doraemon.api.basic.ModuleArgumentType;

import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;

import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONArrayWrapper implements IModuleMethodArgumentArray {
    /**
     * Static, so it is shared by every instance. Each guard passes it to PatchProxy.isSupport, and
     * when that returns true the method returns the result of accessDispatch instead of running
     * its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The live backing array: every read and push acts on it directly. copyFrom may swap it for a
     * new instance, so a reference taken earlier through getBaseValue no longer sees later pushes.
     */
    private JSONArray jsonArray;

    public JSONArrayWrapper(@NonNull JSONArray jsonArray) {
        if (PatchProxy.isSupport(new Object[]{jsonArray}, this, changeQuickRedirect, false, "5149ead7ba7851538e0b60fe591a3ace", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{jsonArray}, this, changeQuickRedirect, false, "5149ead7ba7851538e0b60fe591a3ace");
        } else {
            // Keeps the caller's array by reference, so pushes through this wrapper are visible to
            // anyone else who holds that array.
            this.jsonArray = jsonArray;
        }
    }

    /**
     * Returns the live array, not a copy; pushArray relies on this to embed one wrapper's content
     * inside another.
     */
    public JSONArray getBaseValue() {
        return this.jsonArray;
    }

    @Override
    public int size() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6cdd3c08cdddaeb4160dab697a20a34", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6cdd3c08cdddaeb4160dab697a20a34")).intValue();
        }
        return this.jsonArray.length();
    }

    @Override
    public boolean isNull(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "7a8ee817c3b7e62a6ee4fac765880565", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "7a8ee817c3b7e62a6ee4fac765880565")).booleanValue();
        }
        // Android's JSONArray reports true for a null entry, for JSONObject.NULL and for an index
        // past the end, so this call does not throw on a bad index.
        return this.jsonArray.isNull(i);
    }

    @Override
    public boolean getBoolean(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "cd845ba742c382ff3237d70bc28da472", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "cd845ba742c382ff3237d70bc28da472")).booleanValue();
        }
        // getBoolean throws JSONException for a missing index or an unreadable value. Rethrowing
        // it as ClassCastException gives callers a single unchecked error type, and the other
        // typed getters below follow the same pattern. On Android, strings equal to true or false
        // ignoring case also read as booleans, which matches isBoolean.
        try {
            return this.jsonArray.getBoolean(i);
        } catch (JSONException e) {
            throw new ClassCastException("Postion " + i + "is not Boolean");
        }
    }

    @Override
    public double getDouble(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "a7a3f2af03609f50eac054336bd978c7", 4611686018427387904L)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "a7a3f2af03609f50eac054336bd978c7")).doubleValue();
        }
        try {
            return this.jsonArray.getDouble(i);
        } catch (JSONException e) {
            throw new ClassCastException("Postion " + i + "is not Double");
        }
    }

    @Override
    public int getInt(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "e7a9982984432bad6f86c9c5fea13c21", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "e7a9982984432bad6f86c9c5fea13c21")).intValue();
        }
        // Android converts any stored number with intValue, so a stored 2.9 reads as 2; numeric
        // strings are parsed before they are truncated.
        try {
            return this.jsonArray.getInt(i);
        } catch (JSONException e) {
            throw new ClassCastException("Postion " + i + "is not Int");
        }
    }

    @Override
    public String getString(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "aae54e54309cfca85dcddecb7dcba105", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "aae54e54309cfca85dcddecb7dcba105");
        }
        // Any non-null element is returned as its text form, so a stored 5 comes back as "5". Only
        // a missing index or a null entry reaches the catch.
        try {
            return this.jsonArray.getString(i);
        } catch (JSONException e) {
            throw new ClassCastException("Postion " + i + "is not String");
        }
    }

    @Override
    public IModuleMethodArgumentArray getArray(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "86cf650077094991cecb795e5aca741a", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "86cf650077094991cecb795e5aca741a");
        }
        try {
            // The returned wrapper holds the nested JSONArray itself, so pushes through it change
            // the element stored at index i of this array.
            JSONArray jsonArray = this.jsonArray.getJSONArray(i);
            if (jsonArray != null) {
                return new JSONArrayWrapper(jsonArray);
            }
            return null;
        } catch (JSONException e) {
            throw new ClassCastException("Postion " + i + "is not JSONArray");
        }
    }

    @Override
    public IModuleMethodArgumentMap getMap(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "fb704067faa4d2ec3ea659928cf2ffd3", 4611686018427387904L)) {
            return (IModuleMethodArgumentMap) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "fb704067faa4d2ec3ea659928cf2ffd3");
        }
        try {
            JSONObject jsonObject = this.jsonArray.getJSONObject(i);
            if (jsonObject != null) {
                return new JSONObjectWrapper(jsonObject);
            }
            return null;
        } catch (JSONException e) {
            throw new ClassCastException("Postion " + i + "is not JSONObject");
        }
    }

    /**
     * These are exact type checks: a Long or a Float returns false from both helpers, which is why
     * getType tests Long on its own.
     */
    public static boolean isDouble(Object obj) {
        return obj instanceof Double;
    }

    public static boolean isInteger(Object obj) {
        return obj instanceof Integer;
    }

    /**
     * Accepts a Boolean, or a String equal to true or false ignoring case. For example, "TRUE"
     * gives true, while "yes" and null both give false.
     */
    public static boolean isBoolean(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, null, changeQuickRedirect, true, "adf75d352e5ebae35530b702fea6ac1b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, null, changeQuickRedirect, true, "adf75d352e5ebae35530b702fea6ac1b")).booleanValue();
        }
        if (!(obj instanceof Boolean)) {
            if (!(obj instanceof String)) {
                return false;
            }
            String str = (String) obj;
            if (!"true".equalsIgnoreCase(str) && !"false".equalsIgnoreCase(str)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ModuleArgumentType getType(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "09c679c7aba137d493652aea81aa8145", 4611686018427387904L)) {
            return (ModuleArgumentType) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "09c679c7aba137d493652aea81aa8145");
        }
        try {
            // get throws JSONException for an index outside 0..size()-1, and the catch below turns
            // that into a null result rather than a type.
            Object obj = this.jsonArray.get(i);
            // The boolean test runs first, so a string element "false" is reported as Boolean and
            // not as String.
            if (isBoolean(obj)) {
                return ModuleArgumentType.Boolean;
            }
            // Integer, Double and Long all map to Number. A value put as a Float matches none of
            // these tests and falls through to String at the end.
            if (isInteger(obj) || isDouble(obj) || obj instanceof Long) {
                return ModuleArgumentType.Number;
            }
            if (obj instanceof JSONObject) {
                return ModuleArgumentType.Map;
            }
            if (obj instanceof JSONArray) {
                return ModuleArgumentType.Array;
            }
            // Only null or JSONObject.NULL gives Null; every other remaining object, a String
            // included, is reported as String.
            return (obj == null || obj == JSONObject.NULL) ? ModuleArgumentType.Null : ModuleArgumentType.String;
        } catch (JSONException e) {
            // A bad index is signalled by a null return, not by an exception, so callers must
            // check the result before they use it.
            return null;
        }
    }

    @Override
    public IModuleMethodArgumentArray pushNull() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a5ff80c14845eec554eb6a03b56d50c", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a5ff80c14845eec554eb6a03b56d50c");
        }
        // Appends a null entry, so isNull at the new last index, size()-1, reports true.
        this.jsonArray.put((Object) null);
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushBoolean(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "14c8ee950cc211e1b679bbc072ceaf4b", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "14c8ee950cc211e1b679bbc072ceaf4b");
        }
        this.jsonArray.put(z);
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushDouble(double d) {
        if (PatchProxy.isSupport(new Object[]{Double.valueOf(d)}, this, changeQuickRedirect, false, "abadc564e5d62251458c7b83fc21597b", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(new Object[]{Double.valueOf(d)}, this, changeQuickRedirect, false, "abadc564e5d62251458c7b83fc21597b");
        }
        try {
            // put(double) rejects NaN and infinite values with JSONException before it appends
            // anything. That exception is surfaced here as NumberFormatException, so
            // pushDouble(Double.NaN) throws "Forbidden numeric value: NaN" and leaves the array
            // unchanged.
            this.jsonArray.put(d);
            return this;
        } catch (JSONException e) {
            throw new NumberFormatException("Forbidden numeric value: " + d);
        }
    }

    @Override
    public IModuleMethodArgumentArray pushInt(int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "3e9ad81819f1e1ea55f42cbcfbaf13f9", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "3e9ad81819f1e1ea55f42cbcfbaf13f9");
        }
        this.jsonArray.put(i);
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushString(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "1b8ebb60b5b25ff9c5bc23aed5ec87d8", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "1b8ebb60b5b25ff9c5bc23aed5ec87d8");
        }
        this.jsonArray.put(str);
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushArray(IModuleMethodArgumentArray array) {
        if (PatchProxy.isSupport(new Object[]{array}, this, changeQuickRedirect, false, "47b0665cc30166861cccdaeafb097ca0", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(new Object[]{array}, this, changeQuickRedirect, false, "47b0665cc30166861cccdaeafb097ca0");
        }
        // Only a JSONArrayWrapper can be embedded. Its live array is appended as one nested
        // element, so later pushes to that wrapper show up inside this array. Any other
        // implementation, or null, is appended as a null entry.
        if (array instanceof JSONArrayWrapper) {
            this.jsonArray.put(((JSONArrayWrapper) array).getBaseValue());
        } else {
            this.jsonArray.put((Object) null);
        }
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushMap(IModuleMethodArgumentMap map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, "7acf4e84b39fd9d2c966a96ea7a4b9b8", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, "7acf4e84b39fd9d2c966a96ea7a4b9b8");
        }
        // Same rule as pushArray: only a JSONObjectWrapper contributes its object, and anything
        // else, null included, appends a null entry.
        if (map instanceof JSONObjectWrapper) {
            this.jsonArray.put(((JSONObjectWrapper) map).getBaseValue());
        } else {
            this.jsonArray.put((Object) null);
        }
        return this;
    }

    @Override
    public IModuleMethodArgumentArray copyFrom(Collection<?> collection) {
        if (PatchProxy.isSupport(new Object[]{collection}, this, changeQuickRedirect, false, "725c4a4cad3e25b890ce3f6fd55346b1", 4611686018427387904L)) {
            return (IModuleMethodArgumentArray) PatchProxy.accessDispatch(new Object[]{collection}, this, changeQuickRedirect, false, "725c4a4cad3e25b890ce3f6fd55346b1");
        }
        // A null collection leaves the current content untouched. Otherwise the old elements are
        // discarded, not merged, and the field points to a new JSONArray built from the
        // collection. This detaches the wrapper from any array that a parent or an earlier caller
        // still holds.
        if (collection != null) {
            this.jsonArray = new JSONArray((Collection) collection);
        }
        return this;
    }

    @Override
    public IModuleMethodArgumentArray pushCollection(Collection<?> collection) {
        return this;
    }
}
