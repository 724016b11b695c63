/*
 * Reads one feature value out of a map of JSON objects along a path given by an
 * AlitaMLFeatureProcessConfig. getIndexedFeatureValue builds on getFeatureValue: when the value
 * found is a JSON array, it picks element i and reads one field from it. Both methods return null
 * instead of throwing when the config is null, when its g() is false, or when any step is missing
 * or of the wrong type.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.alita.core.mlmodel.preprocess.AlitaMLFeatureProcessConfig;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MLFeatureValues {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7818764937330536312L);
    }

    @Nullable
    public static Object getIndexedFeatureValue(@NonNull Map<String, JSONObject> map, @Nullable AlitaMLFeatureProcessConfig alitaMLFeatureProcessConfig, int i) {
        Object[] objArr = {map, alitaMLFeatureProcessConfig, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Lets a Robust hot patch take over this call
        if (PatchProxy.isSupport(objArr, null, redirect, 10951948)) {
            return PatchProxy.accessDispatch(objArr, null, redirect, 10951948);
        }
        // A negative index is turned away here, before any lookup.
        if (i < 0 || alitaMLFeatureProcessConfig == null || !alitaMLFeatureProcessConfig.g()) {
            return null;
        }
        Object featureValue = getFeatureValue(map, alitaMLFeatureProcessConfig);
        if (featureValue instanceof JSONArray) {
            // JSONArray.opt returns null for an index past the end, so an array of 3 asked for i =
            // 5 gives null.
            Object opt = ((JSONArray) featureValue).opt(i);
            if (opt instanceof JSONObject) {
                // The field name inside the element comes from a(), not from d(), which
                // getFeatureValue uses.
                return ((JSONObject) opt).opt(alitaMLFeatureProcessConfig.a());
            }
            return null;
        }
        return null;
    }

    @Nullable
    public static Object getFeatureValue(@NonNull Map<String, JSONObject> map, @Nullable AlitaMLFeatureProcessConfig alitaMLFeatureProcessConfig) {
        Object[] objArr = {map, alitaMLFeatureProcessConfig};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 3431601)) {
            return PatchProxy.accessDispatch(objArr, null, redirect, 3431601);
        }
        if (alitaMLFeatureProcessConfig == null || !alitaMLFeatureProcessConfig.g()) {
            return null;
        }
        // The path is the map key b(), then the nested object named f(), then the value named d().
        // For example, a map {"x": {"y": {"z": 1}}} with b() "x", f() "y" and d() "z" yields 1.
        JSONObject jSONObject = map.get(alitaMLFeatureProcessConfig.b());
        if (jSONObject != null) {
            JSONObject optJSONObject = jSONObject.optJSONObject(alitaMLFeatureProcessConfig.f());
            if (optJSONObject != null) {
                return optJSONObject.opt(alitaMLFeatureProcessConfig.d());
            }
            return null;
        }
        return null;
    }
}
