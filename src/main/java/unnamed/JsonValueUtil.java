/*
 * Converts values between Gson-friendly Java collections, org.json types and an ObservableBundle.
 * toJsonCompatible turns HashMaps, lists of HashMaps and primitive or String arrays into
 * JSONObject or JSONArray form, and returns any other value unchanged. putValue and putJsonValue
 * work in the other direction: they store one value under a key in the bundle. Each picks the
 * typed setter from the value's runtime type, and for lists and JSON arrays from the type of the
 * first element only. Null keys or values, and types with no matching branch, leave the bundle
 * unchanged.
 */
package unnamed;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json转支持bundle的map
 */
public class JsonValueUtil {

    static {
        com.meituan.android.paladin.a.c(3624156935715739272L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns a JSONObject for a HashMap, including a LinkedHashMap since it is a subclass.
     * String, boolean, int and double arrays, and a non-empty ArrayList whose first element is a
     * HashMap, become a JSONArray. Everything else is returned as is, including empty lists, lists
     * of other elements, null and other Map types. Example: new int[]{1, 2} becomes the JSONArray
     * [1,2].
     */
    public static Object toJsonCompatible(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11223448)) {
            return PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11223448);
        }
        JSONArray jsonArray = new JSONArray();
        if (obj instanceof HashMap) {
            // The map goes through Gson's JSON text and back into org.json, so nested maps and
            // lists come out as nested JSON values.
            String json = new Gson().toJson(obj);
            try {
                obj = new JSONObject(json);
            } catch (JSONException e) {
                // the original map is returned when it cannot be parsed
            }
        } else {
            if (obj instanceof String[]) {
                for (String value : (String[]) obj) {
                    jsonArray.put(value);
                }
            } else if (obj instanceof boolean[]) {
                for (boolean value : (boolean[]) obj) {
                    jsonArray.put(Boolean.valueOf(value));
                }
            } else if (obj instanceof int[]) {
                for (int value : (int[]) obj) {
                    jsonArray.put(Integer.valueOf(value));
                }
            } else if (obj instanceof double[]) {
                for (double value : (double[]) obj) {
                    jsonArray.put(Double.valueOf(value));
                }
            } else if (!(obj instanceof ArrayList)) {
                return obj;
            } else {
                ArrayList arrayList = (ArrayList) obj;
                // Only the first element is tested; the loop below casts every element to HashMap,
                // so a later element of another type throws ClassCastException, which this method
                // does not catch.
                if (arrayList.size() <= 0 || !(arrayList.get(0) instanceof HashMap)) {
                    return obj;
                }
                int i = 0;
                while (i < arrayList.size()) {
                    HashMap hashMap = (HashMap) arrayList.get(i);
                    String json2 = new Gson().toJson(hashMap);
                    try {
                        obj = new JSONObject(json2);
                    } catch (JSONException e) {
                        // the previous value is added again when the map cannot be parsed
                    }
                    jsonArray.put(obj);
                    i++;
                }
            }
            return jsonArray;
        }
        return obj;
    }

    /**
     * Stores obj under str with the setter that matches its runtime type: a HashMap as a
     * Serializable, and String, Boolean, Integer, Double and Float as themselves. The first
     * element of a non-empty ArrayList decides the rest: the list becomes a String, boolean, int
     * or double array, or stays a Serializable list if that element is a HashMap, and otherwise is
     * stored as its toString text. Other types, such as Long, are ignored. Example: for [1, "a"]
     * the int branch is chosen, the cast of "a" throws, and the key is left unset.
     */
    public static void putValue(ObservableBundle observableBundle, String str, Object obj) {
        Object[] objArr = {observableBundle, str, obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5736264)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5736264);
        } else if (str != null && obj != null) {
            // One index shared by whichever array branch runs; only one branch runs per call, so
            // it starts at 0 each time.
            int i = 0;
            if (obj instanceof HashMap) {
                observableBundle.putSerializable(str, (HashMap) obj);
            } else if (obj instanceof String) {
                observableBundle.putString(str, (String) obj);
            } else if (obj instanceof Boolean) {
                observableBundle.putBoolean(str, ((Boolean) obj).booleanValue());
            } else if (obj instanceof Integer) {
                observableBundle.putInt(str, ((Integer) obj).intValue());
            } else if (obj instanceof Double) {
                observableBundle.putDouble(str, ((Double) obj).doubleValue());
            } else if (obj instanceof Float) {
                observableBundle.putFloat(str, ((Float) obj).floatValue());
            } else if (obj instanceof ArrayList) {
                ArrayList arrayList = (ArrayList) obj;
                try {
                    if (arrayList.size() > 0) {
                        if (arrayList.get(0) instanceof String) {
                            String[] strArr = new String[arrayList.size()];
                            while (i < arrayList.size()) {
                                strArr[i] = (String) arrayList.get(i);
                                i++;
                            }
                            observableBundle.putStringArray(str, strArr);
                        } else if (arrayList.get(0) instanceof Boolean) {
                            boolean[] zArr = new boolean[arrayList.size()];
                            while (i < arrayList.size()) {
                                zArr[i] = ((Boolean) arrayList.get(i)).booleanValue();
                                i++;
                            }
                            observableBundle.putBooleanArray(str, zArr);
                        } else if (arrayList.get(0) instanceof Integer) {
                            int[] iArr = new int[arrayList.size()];
                            while (i < arrayList.size()) {
                                iArr[i] = ((Integer) arrayList.get(i)).intValue();
                                i++;
                            }
                            observableBundle.putIntArray(str, iArr);
                        } else if (arrayList.get(0) instanceof Double) {
                            double[] dArr = new double[arrayList.size()];
                            while (i < arrayList.size()) {
                                dArr[i] = ((Double) arrayList.get(i)).doubleValue();
                                i++;
                            }
                            observableBundle.putDoubleArray(str, dArr);
                        } else if (((ArrayList) obj).get(0) instanceof HashMap) {
                            observableBundle.putSerializable(str, (ArrayList) obj);
                        } else {
                            observableBundle.putString(str, obj.toString());
                        }
                    } else {
                        // An empty list is stored as an empty String array, since there is no
                        // element to pick a type from.
                        observableBundle.putStringArray(str, new String[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Counterpart of putValue for org.json input. A JSONObject is parsed again by Gson into a
     * HashMap and stored as a Serializable. A JSONArray becomes a typed array chosen by its first
     * element and filled through the JSONArray getters, so later elements are either converted by
     * those getters or make them throw. A JSONArray of JSONObjects becomes an ArrayList of
     * HashMaps, unless the key ends with the :forceToString suffix.
     */
    public static void putJsonValue(ObservableBundle observableBundle, String str, Object obj) {
        Object[] objArr = {observableBundle, str, obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2506483)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2506483);
        } else if (str != null && obj != null) {
            int i = 0;
            if (obj instanceof JSONObject) {
                // Gson reads into a raw HashMap, so JSON numbers inside the object come back as
                // Double values.
                observableBundle.putSerializable(str, new Gson().fromJson(obj.toString(), HashMap.class));
            } else if (obj instanceof String) {
                observableBundle.putString(str, (String) obj);
            } else if (obj instanceof Boolean) {
                observableBundle.putBoolean(str, ((Boolean) obj).booleanValue());
            } else if (obj instanceof Integer) {
                observableBundle.putInt(str, ((Integer) obj).intValue());
            } else if (obj instanceof Double) {
                observableBundle.putDouble(str, ((Double) obj).doubleValue());
            } else if (obj instanceof Float) {
                observableBundle.putFloat(str, ((Float) obj).floatValue());
            } else if (obj instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) obj;
                try {
                    if (jsonArray.length() > 0) {
                        if (jsonArray.get(0) instanceof String) {
                            String[] strArr = new String[jsonArray.length()];
                            while (i < jsonArray.length()) {
                                strArr[i] = jsonArray.getString(i);
                                i++;
                            }
                            observableBundle.putStringArray(str, strArr);
                        } else if (jsonArray.get(0) instanceof Boolean) {
                            boolean[] zArr = new boolean[jsonArray.length()];
                            while (i < jsonArray.length()) {
                                zArr[i] = jsonArray.getBoolean(i);
                                i++;
                            }
                            observableBundle.putBooleanArray(str, zArr);
                        } else if (jsonArray.get(0) instanceof Integer) {
                            int[] iArr = new int[jsonArray.length()];
                            while (i < jsonArray.length()) {
                                iArr[i] = jsonArray.getInt(i);
                                i++;
                            }
                            observableBundle.putIntArray(str, iArr);
                        } else if (jsonArray.get(0) instanceof Double) {
                            double[] dArr = new double[jsonArray.length()];
                            while (i < jsonArray.length()) {
                                dArr[i] = jsonArray.getDouble(i);
                                i++;
                            }
                            observableBundle.putDoubleArray(str, dArr);
                        } else if (((JSONArray) obj).get(0) instanceof JSONObject) {
                            // The suffix matters only in this branch: the key is cut at its first
                            // :forceToString and the array's JSON text is stored as a single
                            // String. Example: key items:forceToString with [{"a":1}] stores the
                            // text [{"a":1}] under items. The other branches keep the suffix as
                            // part of the key.
                            if (str.endsWith(":forceToString")) {
                                observableBundle.putSerializable(str.substring(0, str.indexOf(":forceToString")), obj.toString());
                            } else {
                                ArrayList arrayList = new ArrayList();
                                Gson gson = new Gson();
                                // Every element is cast to JSONObject; an element of another type
                                // throws ClassCastException, which is caught below, and nothing is
                                // stored.
                                while (i < jsonArray.length()) {
                                    arrayList.add(gson.fromJson(((JSONObject) jsonArray.get(i)).toString(), HashMap.class));
                                    i++;
                                }
                                observableBundle.putSerializable(str, arrayList);
                            }
                        } else {
                            // Arrays whose first element has another type, such as a Long, a
                            // nested JSONArray or JSONObject.NULL, are stored as the array's JSON
                            // text.
                            observableBundle.putString(str, obj.toString());
                        }
                    } else {
                        observableBundle.putStringArray(str, new String[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
