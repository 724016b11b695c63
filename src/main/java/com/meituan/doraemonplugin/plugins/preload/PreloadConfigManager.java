/*
 * Splits a container's preload request into a mini-app part and an mrn part and starts preloading
 * each, but only in the main process. A lazily created singleton holds one callback that every
 * preload call shares: failures are logged and successes are ignored. preloadForContainer reads
 * the request params, and parseConfigs builds a config through PreloadHelper and sorts its bundles
 * and URLs using MCPreloadManager checks. preloadConfig then issues one preload call per entry.
 */
package com.meituan.doraemonplugin.plugins.preload;

import android.support.annotation.Nullable;

import com.dianping.networklog.LogSettings;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.preload.MCPreloadManager;
import com.meituan.doraemonpluginframework.sdk.contract.ContainerParams;
import com.sankuai.meituan.multiprocess.process.ProcessUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class PreloadConfigManager {
    /**
     * Marked volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile PreloadConfigManager instance;
    private IModuleResultCallback resultCallback;

    public PreloadConfigManager() {
        // One callback object is reused for every preload call, and a successful preload does
        // nothing here.
        resultCallback = new IModuleResultCallback() {
            @Override
            public void success(@Nullable IModuleMethodArgumentMap map) {
            }

            @Override
            public void fail(int i, String s) {
                // The failure code and message are written to the network log at level 3.
                LogSettings.log("preload fail " + i + " " + s, 3);
            }
        };
    }

    public static PreloadConfigManager getInstance() {
        if (instance == null) {
            synchronized (PreloadConfigManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new PreloadConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param containerParams 容器参数
     */
    public void preloadForContainer(@NotNull ContainerParams containerParams) {
        JSONObject requestParams = containerParams.getRequestParams();
        // Without request params there is nothing to parse, so nothing is preloaded.
        if (requestParams == null) {
            return;
        }
        // Outside the main process the method returns without preloading anything.
        if (ProcessUtil.isMainProcess(containerParams.getContext())) {
            Map<String, MCPreLoadConfig> preLoadConfigs = parseConfigs(requestParams);
            // A key is present only if parseConfigs found at least one bundle or URL for it, and
            // the mini-app report runs after its preload.
            if (preLoadConfigs.containsKey("config_map_key_miniapp")) {
                preloadConfig(preLoadConfigs.get("config_map_key_miniapp"));
                PreloadHelper.reportMiniProcess(false, containerParams);
            }
            if (preLoadConfigs.containsKey("config_map_key_mrn")) {
                preloadConfig(preLoadConfigs.get("config_map_key_mrn"));
            }
        }
    }

    private Map<String, MCPreLoadConfig> parseConfigs(@NotNull JSONObject requestParams) {
        Map<String, MCPreLoadConfig> map = new HashMap<>();
        MCPreLoadConfig preloadConfig = PreloadHelper.buildPreLoadConfig(requestParams);
        if (preloadConfig != null) {
            // Both halves keep the source mode but start with fresh lists, so each bundle or URL
            // lands in exactly one half. For example, bundles [a, b] where only a passes
            // isMCBundle give mini-app [a] and mrn [b].
            MCPreLoadConfig miniAppConfig = new MCPreLoadConfig(preloadConfig.mode, new ArrayList<String>(), new ArrayList<String>());
            MCPreLoadConfig mrnConfig = new MCPreLoadConfig(preloadConfig.mode, new ArrayList<String>(), new ArrayList<String>());
            for (String bundle : preloadConfig.preLoadBundle) {
                if (MCPreloadManager.isMCBundle(bundle)) {
                    miniAppConfig.preLoadBundle.add(bundle);
                } else {
                    mrnConfig.preLoadBundle.add(bundle);
                }
            }
            for (String url : preloadConfig.preLoadURL) {
                if (MCPreloadManager.isMCBundleUrl(url)) {
                    miniAppConfig.preLoadURL.add(url);
                } else {
                    mrnConfig.preLoadURL.add(url);
                }
            }
            // An empty half is left out of the map, so preloadForContainer skips it.
            if (miniAppConfig.preLoadBundle.size() > 0 || miniAppConfig.preLoadURL.size() > 0) {
                map.put("config_map_key_miniapp", miniAppConfig);
            }
            if (mrnConfig.preLoadBundle.size() > 0 || mrnConfig.preLoadURL.size() > 0) {
                map.put("config_map_key_mrn", mrnConfig);
            }
        }
        // The map is empty when buildPreLoadConfig returns null.
        return map;
    }

    public void preloadConfig(MCPreLoadConfig config) {
        if (config == null) {
            return;
        }
        int mode = config.mode;
        for (String bundle : config.preLoadBundle) {
            // Bundles go through preLoadJsBundle and URLs through preLoadJsBundleDeep, both with
            // the shared callback.
            MCPreloadManager.preLoadJsBundle(bundle, resultCallback);
        }
        for (String url : config.preLoadURL) {
            MCPreloadManager.preLoadJsBundleDeep(url, resultCallback);
        }
    }
}
