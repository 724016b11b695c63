/*
 * Supplies MRN's app configuration. Most queries go straight to MCEnviroment, and a few return
 * fixed values. Per-bundle switches for deep preload, keep-alive and code cache are read from the
 * bundle's meta JSON under containerPluginConfig.extension, and each is false when absent. FMP
 * monitoring questions go to the optional FMP provider held by MCEnviroment, with false or null as
 * the answer when none is set.
 */
package com.meituan.doraemon.sdk.mrn;

import android.text.TextUtils;

import com.meituan.android.mrn.config.AbstractAppProvider;
import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.provider.IJSCodeCacheProvider;

import java.util.List;

import org.json.JSONObject;

/**
 * 一些配置参数的提供者
 */
public abstract class BaseInitProvider extends AbstractAppProvider {
    @Override
    public int getAppId() {
        return MCEnviroment.getAppCatId();
    }

    @Override
    public int createInstanceInterval() {
        // Always reports an interval of 0, and updateTimeInterval below does the same.
        return 0;
    }

    @Override
    public int getVersionCode() {
        return MCEnviroment.getVersionCode();
    }

    @Override
    public String getVersionName() {
        return MCEnviroment.getAppVersion();
    }

    @Override
    public String getMRNVersion() {
        // The MRN version is a fixed string here and is not read from MCEnviroment.
        return "3.1249.203";
    }

    @Override
    public String getChannel() {
        return MCEnviroment.getChannel();
    }

    @Override
    public String getUUID() {
        return MCEnviroment.getUUID();
    }

    @Override
    public String getDeviceId() {
        return MCEnviroment.getDeviceId();
    }

    @Override
    public String getPrefix() {
        return MCEnviroment.getNativePrefix();
    }

    @Override
    public String getAppName() {
        return MCEnviroment.getAppName();
    }

    @Override
    public boolean isInternalApp() {
        return MCEnviroment.isInternalApp();
    }

    @Override
    public String getNetworkStatus() {
        return MCEnviroment.getNetworkStatus();
    }

    @Override
    public String getKnbWebUrl() {
        return MCEnviroment.getAppH5Url();
    }

    @Override
    public String getBuildNumber() {
        return MCEnviroment.getBuildNumber();
    }

    @Override
    public int updateTimeInterval() {
        return 0;
    }

    /**
     * 性能上报需要的key
     **/
    @Override
    public String getPerfAppToken() {
        return MCEnviroment.getPerfAppToken();
    }

    @Override
    public String getPerfAppName() {
        return MCEnviroment.getPerfAppName();
    }

    @Override
    public String getPerfDebugAppToken() {
        return MCEnviroment.getPerfDebugAppToken();
    }

    @Override
    public String getPerfDebugAppName() {
        return MCEnviroment.getPerfDebugAppName();
    }

    @Override
    public boolean useTag() {
        return MCEnviroment.getUseTag();
    }

    @Override
    public boolean enableAddCustomTag() {
        // Custom tags are always reported as disabled, whatever useTag returns.
        return false;
    }

    /**
     * Returns null when the bundle has no meta, when the meta lacks containerPluginConfig, or when
     * that object lacks extension. Each caller treats null as all switches off.
     */
    private JSONObject getBundleExtension(String bundleName) {
        JSONObject extension = null;
        JSONObject meta = MRNManager.getMetaByBundleName(bundleName);
        if (meta != null) {
            JSONObject config = meta.optJSONObject("containerPluginConfig");
            if (config != null) {
                extension = config.optJSONObject("extension");
            }
        }
        return extension;
    }

    //是否开启深度预加载
    public boolean enableDeepPreLoad(String bundleName) {
        JSONObject extension = getBundleExtension(bundleName);
        if (extension != null) {
            // optBoolean falls back to false when the key is missing or its value is not a
            // boolean.
            return extension.optBoolean("enableDeepPreLoad", false);
        }
        return false;
    }

    //是否是保活模式
    public boolean shouldKeepAlive(String bundleName) {
        JSONObject extension = getBundleExtension(bundleName);
        if (extension != null) {
            return extension.optBoolean("keepMRNInstanceAlive", false);
        }
        return false;
    }

    //是否开启fmp监控
    @Override
    public boolean enableFmpMonitor(String bundleName) {
        // The provider is fetched twice, so the null check and the call each read MCEnviroment
        // separately.
        if (MCEnviroment.getFmpProvider() != null) {
            return MCEnviroment.getFmpProvider().enableFmpMonitor(bundleName);
        }
        return false;
    }

    //fmp监控黑名单
    @Override
    public List<String> getFmpPageBlackList() {
        if (MCEnviroment.getFmpProvider() != null) {
            return MCEnviroment.getFmpProvider().getFmpPageBlackList();
        }
        // Returns null, not an empty list, when no FMP provider is set.
        return null;
    }

    @Override
    public boolean needToCreateCodeCacheWhenBundleInstall(String bundleName) {
        // Empty or null bundle names never get a code cache, and neither source is consulted for
        // them.
        if (TextUtils.isEmpty(bundleName))
            return false;

        boolean result = false;
        IJSCodeCacheProvider codeCacheProvider = MCEnviroment.getCodeCacheProvider();
        if (codeCacheProvider != null) {
            result = codeCacheProvider.enableCodeCache(bundleName);
        }

        // The provider's answer wins only when it is true. A false from the provider, or no
        // provider at all, falls back to the bundle's own enableCodeCache flag, so either source
        // can turn caching on and neither can turn it off.
        if (!result) {
            JSONObject extension = getBundleExtension(bundleName);
            if (extension != null) {
                result = extension.optBoolean("enableCodeCache", false);
            }
        }

        return result;
    }

}
