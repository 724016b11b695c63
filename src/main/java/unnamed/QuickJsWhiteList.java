/*
 * Holds one shared set of config keys that are forced onto QuickJS and a map from those keys to
 * arena keys, both built from the Horn config msc_quickjs_biz_whiteList_config. Construction fills
 * them from Horn's cache and registers a callback. On a successful non-empty update, that callback
 * reparses the JSON and then calls AppEngineManager.onWhiteListChanged. Static getters hand out
 * the live set and map from the singleton, creating it on first use.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.msc.modules.engine.AppEngineManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class QuickJsWhiteList {
    /**
     * Cleared and refilled in place on each parse, so a caller holding this set sees later
     * updates.
     */
    public Set<String> quickJsWhiteList;
    /**
     * Replaced wholesale by a new map after a full parse, and empty until the first successful
     * one.
     */
    public Map<String, String> arenaKeys;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    public static volatile QuickJsWhiteList instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1777013335182405594L);
    }

    public QuickJsWhiteList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2298980)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2298980);
            return;
        }
        this.arenaKeys = Collections.emptyMap();
        this.quickJsWhiteList = new HashSet();
        Horn.register("msc_quickjs_biz_whiteList_config", new HornCallback() {
            @Override
            public void onChanged(boolean z, String str) {
                // Updates with z false or an empty string are ignored, leaving the previous set
                // and map.
                if (z && !TextUtils.isEmpty(str)) {
                    QuickJsWhiteList.parseConfigFor(QuickJsWhiteList.this, str);
                    QuickJsWhiteList.notifyChanged(QuickJsWhiteList.this);
                }
            }
        });
        // Reads Horn's cached copy so the set and map are filled at construction, not only by a
        // later callback.
        loadConfig();
    }

    public static QuickJsWhiteList getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16448206)) {
            return (QuickJsWhiteList) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16448206);
        }
        if (instance == null) {
            synchronized (QuickJsWhiteList.class) {
                // Checked again under the class lock so that two racing first calls build only one
                // instance.
                if (instance == null) {
                    instance = new QuickJsWhiteList();
                }
            }
        }
        return instance;
    }

    /**
     * Expects an object of objects. For example,
     * {"a":{"arenaKey":"k1","forceQuickJS":true},"b":{"forceQuickJS":false}} yields the set {a}
     * and the map {a=k1}. A null or empty string changes nothing.
     */
    private void parseConfig(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5147680)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5147680);
        } else if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                HashMap hashMap = new HashMap();
                // The set is emptied before the loop, so if a later entry throws, the set holds
                // only the entries read so far while arenaKeys keeps its old map.
                this.quickJsWhiteList.clear();
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    // getJSONObject throws when a value is not an object, ending the whole parse
                    // in the catch below.
                    JSONObject jSONObject2 = jSONObject.getJSONObject(next);
                    if (jSONObject2.has("arenaKey")) {
                        hashMap.put(next, jSONObject2.getString("arenaKey"));
                    }
                    // An entry is added only if forceQuickJS is present and true.
                    if (jSONObject2.has("forceQuickJS") && jSONObject2.getBoolean("forceQuickJS")) {
                        this.quickJsWhiteList.add(next);
                    }
                }
                this.arenaKeys = hashMap;
            } catch (Exception unused) {
                Logger11.log("MSCHornQuickJSWhiteListConfig", "Failed to parse QuickJS config");
            }
        }
    }

    private void loadConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9309292)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9309292);
        } else {
            parseConfig(Horn.accessCache("msc_quickjs_biz_whiteList_config"));
        }
    }

    public static void parseConfigFor(QuickJsWhiteList quickJsWhiteList2, String str) {
        quickJsWhiteList2.parseConfig(str);
    }

    public static void notifyChanged(QuickJsWhiteList quickJsWhiteList2) {
        quickJsWhiteList2.applyWhiteListChanges();
    }

    public static Set<String> getQuickJsWhiteList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Goes through getInstance, so the first read constructs the singleton and registers the
        // Horn callback.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10992130) ? (Set) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10992130) : getInstance().quickJsWhiteList;
    }

    public static Map<String, String> getArenaKeys() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9761898) ? (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9761898) : getInstance().arenaKeys;
    }

    private void applyWhiteListChanges() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4876654)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4876654);
        } else {
            AppEngineManager.onWhiteListChanged();
        }
    }
}
