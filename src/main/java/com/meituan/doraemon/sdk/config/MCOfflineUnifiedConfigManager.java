/*
 * Keeps the offline-mode settings that steer Doraemon onto the standard MSI implementation: route
 * prefixes and an adapter router class held in static volatile fields, a stored unified JSON
 * config, and pass-through setters into MCOfflineSwitchNativeImplHornConfig. Creating the
 * singleton through getInstance registers three Horn config keys, and their callbacks only log
 * successful, non-empty results. The prefix getters return an empty string until
 * setMcMsiAdapterPageRouterPrefix has been called. setMcMsiAdapterUnifiedConfig only fills keys
 * that are missing from the stored config, so values already present win over the ones passed in.
 */
package com.meituan.doraemon.sdk.config;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.doraemon.api.log.MCLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DelegateUtils;

/**
 * Doraemon & MSI 离线标准化相关配置统一管理类
 */
public class MCOfflineUnifiedConfigManager {
    public static final String TAG = "MCOfflineUnifiedConfigManager";
    /**
     * Doraemon离线替换MSI标准化配置的统一配置项 key
     */
    public static final String MC_MSI_ADAPTER_UNIFIED_CONFIG = "mc_msi_adapter_unified_config";
    /**
     * 标识宿主app自身的标准MSI在Doraemon发版时是否是可用的
     * 也是一个key，和MC_MSI_ADAPTER_APP_VERSION配合使用
     */
    public static final String MC_MSI_ADAPTER_APP_VERSION_AVAILABLE = "mc_msi_adapter_app_version_available";
    /**
     * 默认宿主标准MSI发版的版本号
     */
    public static final String MC_MSI_ADAPTER_APP_VERSION = "mc_msi_adapter_app_version";
    /**
     * Double-checked locking singleton; volatile makes the fully built instance visible to threads
     * that read it outside the lock.
     */
    public static volatile MCOfflineUnifiedConfigManager instance;
    /**
     * Static, so every manager instance shares this one value even though it is set and read
     * through instance methods.
     */
    public volatile static Class<?> mcMsiAdapterPageRouterClass;
    /**
     * Replaced as a whole object by setMcMsiAdapterPageRouterPrefix, so readers see a matching
     * pair of prefixes; null until that first call.
     */
    public volatile static PageRouterPrefix pageRouterPrefix;

    /**
     * Each construction registers the three Horn listeners, so the first getInstance call is what
     * starts listening.
     */
    public MCOfflineUnifiedConfigManager() {
        initMCOfflineHornConfig();
    }

    public static MCOfflineUnifiedConfigManager getInstance() {
        if (instance == null) {
            synchronized (MCOfflineUnifiedConfigManager.class) {
                // The second check, made inside the lock, stops two threads that both saw null
                // from each creating and registering an instance.
                if (instance == null) {
                    instance = new MCOfflineUnifiedConfigManager();
                }
            }
        }
        return instance;
    }

    private void initMCOfflineHornConfig() {
        Horn.register("mc_offline_config", new HornCallback() {
            @Override
            public void onChanged(boolean isOK, String result) {
                // Failed fetches and empty payloads are ignored; the payload is only logged, not
                // parsed or stored.
                if (isOK && !TextUtils.isEmpty(result)) {
                    MCLog.i(TAG, "onConfigChanged:" + result);
                }
            }
        });
        Horn.register("mc_offline_router_config", new HornCallback() {
            @Override
            public void onChanged(boolean isOK, String result) {
                if (isOK && !TextUtils.isEmpty(result)) {
                    MCLog.i(TAG, "onRouterConfigChanged:" + result);
                }
            }
        });
        Horn.register("mc_offline_router_mapping_config", new HornCallback() {
            @Override
            public void onChanged(boolean isOK, String result) {
                if (isOK && !TextUtils.isEmpty(result)) {
                    MCLog.i(TAG, "onRouterMappingConfigChanged:" + result);
                }
            }
        });
    }

    /**
     * Doraemon离线包模式下，通过路由跳转到Doraemon标准页面时的路由前缀，没有的话则为空串<br/>
     * @return doraemon离线包模式下路由跳转到Doraemon标准页面时的路由前缀
     */
    public String getMCPagePrefix() {
        // Returns an empty string when no prefix pair has been set, but returns null if one was
        // set with a null value: setMcMsiAdapterPageRouterPrefix(null, "m") makes this return null
        // while getStandardMRNPagePrefix returns "m".
        if (pageRouterPrefix != null) {
            return pageRouterPrefix.mcPagePrefix;
        }
        return "";
    }

    /**
     * Doraemon离线包模式下，通过路由跳转到Standard MRN 页面时的路由前缀，没有的话则为空串<br/>
     * @return doraemon离线包模式下路由跳转到Standard MRN 页面时的路由前缀
     */
    public String getStandardMRNPagePrefix() {
        if (pageRouterPrefix != null) {
            return pageRouterPrefix.mrnPrefix;
        }
        return "";
    }

    /**
     * Doraemon离线包模式下，通过路由跳转到Doraemon标准页面时的路由前缀，以及通过路由跳转到Standard MRN 页面时的路由前缀<br/>
     * @param mcPrefix Doraemon离线包模式下，通过路由跳转到Doraemon标准页面时的路由前缀
     * @param mrnPrefix Doraemon离线包模式下，通过路由跳转到Standard MRN 页面时的路由前缀
     */
    public void setMcMsiAdapterPageRouterPrefix(String mcPrefix, String mrnPrefix) {
        // Each call builds a new object, so a reader never pairs the MC prefix of one call with
        // the MRN prefix of another.
        pageRouterPrefix = new PageRouterPrefix(mcPrefix, mrnPrefix);
        MCLog.logan(TAG, "更新后的路由前缀配置为：" + pageRouterPrefix);
    }

    /**
     * 下面两个参数配合使用
     * @param available 发版时，宿主app中的MSI是否可用
     * @param appVersion 发版时，宿主app的版本
     */
    public void setMcMsiAdapterUnifiedConfig(boolean available, String appVersion) {
        try {
            boolean needUpdate = false;
            // Reads the stored config string for the unified key through
            // DelegateUtils.normalizeUrl; null or unparsable text is treated as an empty config,
            // so both defaults can still be added.
            String unifiedConfigStrFromMatrix = DelegateUtils.normalizeUrl(MC_MSI_ADAPTER_UNIFIED_CONFIG);
            JSONObject unifiedConfigFromMatrix;
            if (unifiedConfigStrFromMatrix != null) {
                try {
                    unifiedConfigFromMatrix = new JSONObject(unifiedConfigStrFromMatrix);
                } catch (JSONException e) {
                    unifiedConfigFromMatrix = new JSONObject();
                }
            } else {
                unifiedConfigFromMatrix = new JSONObject();
            }
            // Existing values win: a stored {"mc_msi_adapter_app_version_available":"false"} with
            // available=true keeps "false", and only the version key is added. The boolean is
            // stored as the string "true" or "false".
            if (!unifiedConfigFromMatrix.has(MC_MSI_ADAPTER_APP_VERSION_AVAILABLE)) {
                unifiedConfigFromMatrix.put(MC_MSI_ADAPTER_APP_VERSION_AVAILABLE, String.valueOf(available));
                needUpdate = true;
            } else {
                MCLog.logan(TAG, "mc_msi_adapter_app_version_available 配置已存在，无需设置");
            }
            if (!unifiedConfigFromMatrix.has(MC_MSI_ADAPTER_APP_VERSION)) {
                unifiedConfigFromMatrix.put(MC_MSI_ADAPTER_APP_VERSION, appVersion);
                needUpdate = true;
            } else {
                MCLog.logan(TAG, "mc_msi_adapter_app_version 配置已存在，无需设置");
            }
            // Only when at least one key was added are the unified key and the merged JSON text
            // passed to DelegateUtils.containsIgnoreCase and logged; if both keys already existed,
            // nothing is passed on.
            if (needUpdate) {
                DelegateUtils.containsIgnoreCase(MC_MSI_ADAPTER_UNIFIED_CONFIG, unifiedConfigFromMatrix.toString());
                MCLog.logan(TAG, "更新后的统一配置为：" + unifiedConfigFromMatrix);
            }
        } catch (Exception e) {
            // Any failure, including a JSONException from put, is logged by its message and the
            // method returns without rethrowing.
            MCLog.logan(TAG, e.getMessage());
        }
    }

    public Class<?> getMcMsiAdapterPageRouterClass() {
        return mcMsiAdapterPageRouterClass;
    }

    /**
     * 动态设置标准MSI协议接口实现切换为自定义统一实现配置的值
     */
    public void setMCBridgeImplSwitchedToMSI(boolean isSwitched) {
        // These setters delegate to the MCOfflineSwitchNativeImplHornConfig singleton and keep no
        // state in this class.
        MCOfflineSwitchNativeImplHornConfig.getInstance().setMCBridgeImplSwitchedToMSI(isSwitched);
    }

    /**
     * 动态设置标准MSI路由接口实现切换为自定义统一实现配置的值
     */
    public void setMCRouterToStandardMRN(boolean isSwitched) {
        MCOfflineSwitchNativeImplHornConfig.getInstance().setMCRouterToMRNEnabled(isSwitched);
    }

    public void setMcMsiAdapterPageRouterClass(Class<?> mcMsiAdapterPageRouterClass) {
        this.mcMsiAdapterPageRouterClass = mcMsiAdapterPageRouterClass;
    }

    /**
     * 设置Router mapping表
     */
    public void setRouterMappingTable(Map<String, MCOfflineSwitchNativeImplHornConfig.MrnRouteInfo> routerMappingTable) {
        MCOfflineSwitchNativeImplHornConfig.getInstance().setRouterMappingTable(routerMappingTable);
    }

    /**
     * Value holder for the two prefixes; its toString supplies the text of the log line in
     * setMcMsiAdapterPageRouterPrefix.
     */
    static class PageRouterPrefix {
        /**
         * 跳转到各种Doraemon页面的路由前缀
         */
        public String mcPagePrefix;
        /**
         * Doraemon离线包模式下，通过路由跳转到Standard MRN 页面时的路由前缀
         */
        public String mrnPrefix;

        public PageRouterPrefix(String mcPrefix, String mrnPrefix) {
            this.mcPagePrefix = mcPrefix;
            this.mrnPrefix = mrnPrefix;
        }

        @Override
        public String toString() {
            return "{" + "MCPrefix=" + mcPagePrefix + ", MRNPrefix=" + mrnPrefix + "}";
        }
    }
}
