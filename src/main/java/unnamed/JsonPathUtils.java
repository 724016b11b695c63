/*
 * Walks a Gson JsonObject along a path of keys to read or replace a nested value. Both methods use
 * the same walk: each key but the last must lead to a JsonObject, and the last key is looked up in
 * the object reached. A missing key or a non-object step stops the walk, so the read gives null
 * and the write is skipped.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 读取层层嵌套json的工具
 */
public class JsonPathUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-5933434481491726448L);
    }

    public static JsonElement getNestedElement(JsonObject jsonObject, String... strArr) {
        Object[] objArr = {jsonObject, strArr};
        ChangeQuickRedirect changeQuickRedirect = JsonPathUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14479374)) {
            return (JsonElement) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14479374);
        }
        // An empty path returns null rather than the root object.
        if (jsonObject == null || strArr == null || strArr.length == 0) {
            return null;
        }
        JsonObject jsonObject2 = jsonObject;
        JsonElement jsonElement = jsonObject2;
        for (int i = 0; i < strArr.length; i++) {
            jsonElement = jsonObject2.get(strArr[i]);
            // Example: path a,b on {"a":{"b":1}} steps into a and returns 1, while on {"a":2} the
            // first step finds a number and the method returns null. A JSON null under the last
            // key comes back as JsonNull, not Java null.
            if (jsonElement == null || i == strArr.length - 1) {
                break;
            } else if (jsonElement instanceof JsonObject) {
                jsonObject2 = (JsonObject) jsonElement;
            } else {
                return null;
            }
        }
        return jsonElement;
    }

    public static void setNestedElement(JsonObject jsonObject, JsonElement jsonElement, String... strArr) {
        Object[] objArr = {jsonObject, jsonElement, strArr};
        ChangeQuickRedirect changeQuickRedirect = JsonPathUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10135854)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10135854);
            return;
        }
        if (jsonObject == null || strArr == null || strArr.length == 0) {
            return;
        }
        JsonObject jsonObject2 = jsonObject;
        JsonElement jsonElement2 = jsonObject;
        // Missing intermediate keys are never created, so setting a path on an object that lacks
        // it leaves the object unchanged.
        for (int i = 0; i < strArr.length; i++) {
            jsonElement2 = jsonObject2.get(strArr[i]);
            if (jsonElement2 == null || i == strArr.length - 1) {
                break;
            } else if (jsonElement2 instanceof JsonObject) {
                jsonObject2 = (JsonObject) jsonElement2;
            } else {
                return;
            }
        }
        // Only an existing key is replaced
        if (jsonElement2 != null) {
            // The write lands in the last object reached. A non-object step ends the walk without
            // writing.
            jsonObject2.add(strArr[strArr.length - 1], jsonElement);
        }
    }
}
