/*
 * Builds a map of A/B test configs for the experiment keys listed in the launch config's
 * "arena_set" array, then lets callers look configs up and push them all to the service engine as
 * one JSON string. The constructor is the only place that fills the map, so later changes to the
 * launch config are not picked up. toJson turns one config into a JSON object, and reportArenas
 * sends a JSON object of those results to ServiceEngineModule under "__arenaValue". parseParams is
 * a standalone helper that parses one extras entry as a JSON object.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.msc.modules.apploader.LaunchInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.abtestv2.ABTestManager;
import com.sankuai.meituan.abtestv2.mode.ABTestStrategyExtraBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArenaRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    public com.meituan.msc.modules.engine.AppEngine engine;
    public HashMap<String, ABTestConfig> arenas;

    static {
        com.meituan.android.paladin.a.c(8293585470200381005L);
    }

    public ArenaRegistry(com.meituan.msc.modules.engine.AppEngine appEngine) {
        Object[] objArr = {appEngine};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8121472)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8121472);
            return;
        }
        // The map is created before any early return, so getArena, hasArena and reportArenas see
        // an empty map rather than null when launch info, the config or "arena_set" is missing.
        this.arenas = new HashMap<>();
        this.engine = appEngine;
        // The value from v() is passed as the second lookup argument for keys that do not carry
        // the suffix.
        String v = appEngine.v();
        LaunchInfo launchInfo = appEngine.Y(LaunchInfo.class);
        if (launchInfo == null) {
            return;
        }
        JSONObject jSONObject = (JSONObject) launchInfo.hornConfig();
        if (jSONObject == null) {
            return;
        }
        JSONArray optJSONArray = jSONObject.optJSONArray("arena_set");
        // A missing or empty "arena_set" leaves the registry empty, and reportArenas then sends
        // nothing.
        if (optJSONArray == null || optJSONArray.length() == 0) {
            return;
        }
        for (int i = 0; i < optJSONArray.length(); i++) {
            String optString = optJSONArray.optString(i);
            if (optString != null && !TextUtils.isEmpty(optString)) {
                // keys ending in "_no_app_id" are looked up without the app id
                ABTestConfig aBConfig = optString.endsWith("_no_app_id") ? ABTestManager.getInstance().getABConfig(optString, "", true) : ABTestManager.getInstance().getABConfig(optString, v, false);
                // Keys whose lookup returns null are skipped. A key listed twice is looked up
                // again and overwrites the earlier entry.
                if (aBConfig != null) {
                    this.arenas.put(optString, aBConfig);
                }
            }
        }
    }

    /**
     * Reads the extras entry named str as a string and parses it. A missing or empty value gives
     * an empty JSONObject, and text that is not a JSON object gives null. For example, "{\"a\":1}"
     * gives {"a":1}, "" gives {}, and "abc" gives null.
     */
    @Nullable
    public static JSONObject parseParams(ABTestConfig aBTestConfig, String str) {
        Object[] objArr = {aBTestConfig, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2758912)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2758912);
        }
        try {
            String str2 = ABTestParamUtils.getParamValueByKey(aBTestConfig.extras, str, String.class);
            return TextUtils.isEmpty(str2) ? new JSONObject() : new JSONObject(str2);
        } catch (JSONException unused) {
            return null;
        }
    }

    /**
     * Produces {"testKey": expId, "strategyKey": groupName, "params": {...}}. putOpt drops null
     * values, so a null expId leaves "testKey" out. For example, one extra "timeout" with
     * paramType 2 and value 3000 gives "params": {"timeout": 3000}. If a type-5 value is not valid
     * JSON, the exception is caught and the object built so far is returned, so later extras are
     * dropped.
     */
    public static JSONObject toJson(@NonNull ABTestConfig aBTestConfig) {
        Object[] objArr = {aBTestConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12457561)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12457561);
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.putOpt("testKey", aBTestConfig.expId);
            jSONObject.putOpt("strategyKey", aBTestConfig.groupName);
            if (aBTestConfig.extras != null) {
                JSONObject jSONObject2 = new JSONObject();
                for (Map.Entry<String, ABTestStrategyExtraBean> entry : aBTestConfig.extras.entrySet()) {
                    ABTestStrategyExtraBean value = entry.getValue();
                    String key = entry.getKey();
                    // paramType selects the Java type to read: 1 String, 2 Integer, 3 Boolean, 4
                    // Double, and 5 a nested JSON object parsed from a string. Any other type
                    // reaches default and continues to the next entry without touching "params".
                    switch (value.paramType) {
                        default:
                            continue;
                        case 1:
                            jSONObject2.putOpt(key, ABTestParamUtils.getParamValueByKey(aBTestConfig.extras, key, String.class));
                            break;
                        case 2:
                            jSONObject2.putOpt(key, ABTestParamUtils.getParamValueByKey(aBTestConfig.extras, key, Integer.class));
                            break;
                        case 3:
                            jSONObject2.putOpt(key, ABTestParamUtils.getParamValueByKey(aBTestConfig.extras, key, Boolean.class));
                            break;
                        case 4:
                            jSONObject2.putOpt(key, ABTestParamUtils.getParamValueByKey(aBTestConfig.extras, key, Double.class));
                            break;
                        case 5:
                            jSONObject2.putOpt(key, new JSONObject(ABTestParamUtils.getParamValueByKey(aBTestConfig.extras, key, String.class)));
                            break;
                    }
                    // The same params object is put again after each handled entry, so "params"
                    // appears only if at least one entry has a type from 1 to 5.
                    jSONObject.putOpt("params", jSONObject2);
                }
            }
            return jSONObject;
        } catch (JSONException unused) {
            return jSONObject;
        }
    }

    /**
     * Does nothing when the engine has no ServiceEngineModule or the registry is empty. Entries
     * are keyed by expId rather than by their "arena_set" key, so two configs that share an expId
     * collapse into one entry, with the one iterated last winning.
     */
    public void reportArenas() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14494502)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14494502);
            return;
        }
        ServiceEngineModule serviceEngineModule = this.engine.Y(ServiceEngineModule.class);
        if (serviceEngineModule == null || this.arenas.isEmpty()) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        for (ABTestConfig aBTestConfig : this.arenas.values()) {
            try {
                jSONObject.putOpt(aBTestConfig.expId, toJson(aBTestConfig));
            } catch (JSONException unused) {
            }
        }
        serviceEngineModule.b3("__arenaValue", jSONObject.toString());
    }

    public ABTestConfig getArena(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns null for a key that was not listed in "arena_set" or whose lookup returned null.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3299387) ? (ABTestConfig) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3299387) : this.arenas.get(str);
    }

    public boolean hasArena(@NonNull String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 38885) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 38885)).booleanValue() : this.arenas.containsKey(str);
    }
}
