package com.meituan.doraemon.sdk.config;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.doraemon.api.log.MCLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Offline-mode switches read from the Horn caches at first use: "mc_offline_config"
 * ({"mcBridgeImplSwitchedToMSI": bool}), "mc_offline_router_config" ({"mcRouterToMRNEnable": bool,
 * "blackList": [miniAppId...]}) and "mc_offline_router_mapping_config" ({miniAppId: {"mrn_biz",
 * "mrn_entry", "mrn_component"}}). The host's setters override what Horn gave.
 */
public class MCOfflineSwitchNativeImplHornConfig {

    public static final String TAG = "MCOfflineSwitchNativeImplHornConfig";

    private static volatile MCOfflineSwitchNativeImplHornConfig sInstance;

    private volatile boolean mcBridgeImplSwitchedToMSI;
    private volatile boolean mcRouterToMRNEnabled;
    private final Set<String> blackList = new HashSet<>();
    private final Map<String, MrnRouteInfo> routerMappingTable = new ConcurrentHashMap<>();

    /**
     * Where a mini app's pages open as standard MRN pages.
     */
    public static class MrnRouteInfo {
        private final String mrnBiz;
        private final String mrnEntry;
        private final String mrnComponent;

        public MrnRouteInfo(String mrnBiz, String mrnEntry, String mrnComponent) {
            this.mrnBiz = mrnBiz;
            this.mrnEntry = mrnEntry;
            this.mrnComponent = mrnComponent;
        }

        public String getMrnBiz() {
            return mrnBiz;
        }

        public String getMrnEntry() {
            return mrnEntry;
        }

        public String getMrnComponent() {
            return mrnComponent;
        }
    }

    public static MCOfflineSwitchNativeImplHornConfig getInstance() {
        if (sInstance == null) {
            synchronized (MCOfflineSwitchNativeImplHornConfig.class) {
                if (sInstance == null) {
                    sInstance = new MCOfflineSwitchNativeImplHornConfig();
                }
            }
        }
        return sInstance;
    }

    private MCOfflineSwitchNativeImplHornConfig() {
        JSONObject offline = readCache("mc_offline_config");
        if (offline != null) {
            mcBridgeImplSwitchedToMSI = offline.optBoolean("mcBridgeImplSwitchedToMSI", false);
        }
        JSONObject router = readCache("mc_offline_router_config");
        if (router != null) {
            mcRouterToMRNEnabled = router.optBoolean("mcRouterToMRNEnable", false);
            JSONArray ids = router.optJSONArray("blackList");
            if (ids != null) {
                for (int i = 0; i < ids.length(); i++) {
                    String id = ids.optString(i);
                    if (!TextUtils.isEmpty(id)) {
                        blackList.add(id);
                    }
                }
            }
        }
        JSONObject mapping = readCache("mc_offline_router_mapping_config");
        if (mapping != null) {
            for (java.util.Iterator<String> it = mapping.keys(); it.hasNext(); ) {
                String miniAppId = it.next();
                JSONObject info = mapping.optJSONObject(miniAppId);
                if (info != null) {
                    routerMappingTable.put(miniAppId, new MrnRouteInfo(info.optString("mrn_biz", null),
                            info.optString("mrn_entry", null), info.optString("mrn_component", null)));
                }
            }
        }
    }

    private static JSONObject readCache(String hornName) {
        try {
            String json = Horn.accessCache(hornName);
            return TextUtils.isEmpty(json) ? null : new JSONObject(json);
        } catch (Exception e) {
            MCLog.logan(TAG, "read " + hornName + " failed: " + e);
            return null;
        }
    }

    public boolean isMCBridgeImplSwitchedToMSI() {
        return mcBridgeImplSwitchedToMSI;
    }

    public void setMCBridgeImplSwitchedToMSI(boolean isSwitched) {
        mcBridgeImplSwitchedToMSI = isSwitched;
    }

    public boolean isMCRouterToMRNEnable() {
        return mcRouterToMRNEnabled;
    }

    public void setMCRouterToMRNEnabled(boolean enabled) {
        mcRouterToMRNEnabled = enabled;
    }

    /**
     * Mini apps whose pages stay MC pages even when routing to MRN is on.
     */
    public boolean isInBlackList(String miniAppId) {
        synchronized (blackList) {
            return miniAppId != null && blackList.contains(miniAppId);
        }
    }

    /**
     * Replaces the Horn mapping with the host's table; null clears it.
     */
    public void setRouterMappingTable(Map<String, MrnRouteInfo> table) {
        routerMappingTable.clear();
        if (table != null) {
            for (Map.Entry<String, MrnRouteInfo> entry : table.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    routerMappingTable.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public MrnRouteInfo getMrnRouteInfoFromMapping(String miniAppId) {
        return miniAppId != null ? routerMappingTable.get(miniAppId) : null;
    }
}
