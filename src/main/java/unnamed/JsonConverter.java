/*
 * Turns arbitrary Java values into forms that org.json accepts. wrapValue sorts a value by its
 * type and hands arrays to arrayToJson. arrayToJson walks the array by reflection and wraps each
 * element through wrapValue again, so nested arrays become nested JSONArrays.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConverter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3703130008273504623L);
    }

    public static JSONArray arrayToJson(Object primitiveArray) throws JSONException {
        Object[] args = {primitiveArray};
        ChangeQuickRedirect changeQuickRedirect = JsonConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3113624)) {
            return (JSONArray) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3113624);
        }
        // Works for primitive and object arrays alike through java.lang.reflect.Array: int[]{1, 2}
        // becomes [1,2], and Object[]{null} becomes [null]. A non-array throws JSONException, and
        // a null argument fails on getClass.
        if (primitiveArray.getClass().isArray()) {
            JSONArray array = new JSONArray();
            int length = Array.getLength(primitiveArray);
            for (int i = 0; i < length; i++) {
                array.put(wrapValue(Array.get(primitiveArray, i)));
            }
            return array;
        }
        throw new JSONException("Not a primitive array: " + primitiveArray.getClass());
    }

    public static Object wrapValue(Object obj) {
        Object[] args = {obj};
        ChangeQuickRedirect changeQuickRedirect = JsonConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11525869)) {
            return PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11525869);
        }
        // Null maps to JSONObject.NULL. JSON types, boxed primitives and String pass through
        // unchanged. Collections and maps are rebuilt as JSONArray or JSONObject.
        if (obj != null) {
            if (!(obj instanceof JSONArray)) {
                if (obj instanceof JSONObject) {
                    return obj;
                }
                if (obj.equals(JSONObject.NULL)) {
                    return obj;
                }
                try {
                    if (obj instanceof Collection) {
                        return new JSONArray((Collection) obj);
                    }
                    if (obj.getClass().isArray()) {
                        return arrayToJson(obj);
                    }
                    if (obj instanceof Map) {
                        return new JSONObject((Map) obj);
                    }
                    if (!(obj instanceof Boolean) && !(obj instanceof Byte) && !(obj instanceof Character) && !(obj instanceof Double) && !(obj instanceof Float) && !(obj instanceof Integer) && !(obj instanceof Long) && !(obj instanceof Short) && !(obj instanceof String)) {
                        // Only JDK types are converted to their string form; anything else is dropped.
                        return obj.getClass().getPackage().getName().startsWith("java.") ? obj.toString() : null;
                    }
                    return obj;
                } catch (Exception ignored) {
                    return null;
                }
            } else {
                return obj;
            }
        } else {
            return JSONObject.NULL;
        }
    }
}
