package com.dianping.titansmodel;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class TitansJSONUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null or empty input yields an empty array, never null.
     */
    public static JSONArray putArray(ReadWriteJSON[] items) {
        Object[] args = {items};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Robust hot-patch hook: delegate to a patch if one is installed
        if (PatchProxy.isSupport(args, null, redirect, true, "7b9bea73e76e6cee02f451b0d978772d", 4611686018427387904L)) {
            return (JSONArray) PatchProxy.accessDispatch(args, null, redirect, true, "7b9bea73e76e6cee02f451b0d978772d");
        }
        JSONArray array = new JSONArray();
        if (items != null && items.length > 0) {
            for (ReadWriteJSON item : items) {
                // Null elements are skipped, so indexes shift: items [a, null, b] give a two-entry
                // array.
                if (item != null) {
                    array.put(item.writeToJSON());
                }
            }
        }
        return array;
    }

    /** Makes model objects, and arrays of them, from JSON. */
    public interface JSONArrayCreator<T> {
        T createFromJSON(JSONObject json);

        T[] newArray(int size);
    }

    /** The strings as a JSON array; null or empty input yields an empty array. */
    public static JSONArray putArray(String[] items) {
        JSONArray array = new JSONArray();
        if (items != null) {
            for (String item : items) {
                array.put(item);
            }
        }
        return array;
    }

    /** The array's elements as strings; a null array gives an empty one. */
    public static String[] optStringArray(JSONArray array) {
        if (array == null) {
            return new String[0];
        }
        String[] result = new String[array.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.optString(i);
        }
        return result;
    }

    /** Each JSON object of the array made into a model by the creator; null gives an empty array. */
    public static <T> T[] optJSONObjectArray(JSONArray array, JSONArrayCreator<T> creator) {
        return optArray(array, creator);
    }

    public static <T> T[] optArray(JSONArray array, JSONArrayCreator<T> creator) {
        if (array == null) {
            return creator.newArray(0);
        }
        T[] result = creator.newArray(array.length());
        for (int i = 0; i < result.length; i++) {
            JSONObject item = array.optJSONObject(i);
            result[i] = item == null ? null : creator.createFromJSON(item);
        }
        return result;
    }

    static {
        b.a("043752dfd4ae51bd1c188b21a702d709");
    }
}
