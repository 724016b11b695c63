/*
 * Converts between a JSONObject and a map of String to String in both directions, returning an
 * empty result rather than null when the input is null. The JSON-to-map direction keeps only
 * entries whose value is a String, so a round trip drops numbers, booleans, nested objects and
 * JSON nulls.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapConverter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4016181012676982808L);
    }

    /**
     * Example: {"a":"x","b":1,"c":null} becomes {a=x}, because the Integer and JSONObject.NULL
     * values are not Strings.
     */
    public static Map<String, String> toStringMap(JSONObject jSONObject) {
        Object[] objArr = {jSONObject};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3740361)) {
            return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3740361);
        }
        // A new map is built on every call, so the caller owns it and may change it.
        HashMap hashMap = new HashMap();
        if (jSONObject != null) {
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                Object opt = jSONObject.opt(next);
                if (opt instanceof String) {
                    hashMap.put(next, (String) opt);
                }
            }
        }
        return hashMap;
    }

    /**
     * Each entry is copied with put, so a null map value removes that key instead of storing it,
     * and a null key makes put throw JSONException.
     */
    public static JSONObject toJsonObject(Map<String, String> map) throws JSONException {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9227211)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9227211);
        }
        JSONObject jSONObject = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                jSONObject.put(entry.getKey(), entry.getValue());
            }
        }
        return jSONObject;
    }
}
