/*
 * Converts between flat string maps and JSONObject in both directions, keeping only
 * string-to-string pairs. Each method first asks PatchProxy whether a replacement is registered
 * for its method id and, if so, returns the dispatched result instead of running its own body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaps {
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		com.meituan.android.paladin.a.c(8004002538378146957L);
	}

	public static Map<String,String> jsonToMap(JSONObject jsonObject){
		Object[] objects = {jsonObject};
		ChangeQuickRedirect changeQuickRedirect = JsonMaps.changeQuickRedirect;
		if (PatchProxy.isSupport(objects, null, changeQuickRedirect, 12710732)) {
			return (Map) PatchProxy.accessDispatch(objects, null, changeQuickRedirect, 12710732);
		}
		HashMap hashMap = new HashMap();
		// A null object yields an empty map rather than null.
		if (jsonObject != null) {
			Iterator<String> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String next = keys.next();
				Object opt = jsonObject.opt(next);
				// Values that are not strings, such as numbers, booleans, nested objects or
				// arrays, are dropped: {"a":"x","b":1} becomes {a=x}.
				if (opt instanceof String) {
					hashMap.put(next, (String) opt);
				}
			}
		}
		return hashMap;
	}

	public static JSONObject mapToJson(Map<String,String> map) throws JSONException {
		Object[] objects = {map};
		ChangeQuickRedirect changeQuickRedirect = JsonMaps.changeQuickRedirect;
		if (PatchProxy.isSupport(objects, null, changeQuickRedirect, 14377108)) {
			return (JSONObject) PatchProxy.accessDispatch(objects, null, changeQuickRedirect, 14377108);
		}
		JSONObject jSONObject = new JSONObject();
		// A null map gives an empty JSONObject.
		if (map != null) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				jSONObject.put(entry.getKey(), entry.getValue());
			}
		}
		return jSONObject;
	}
}
