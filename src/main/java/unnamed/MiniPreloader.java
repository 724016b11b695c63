/*
 * Singleton that starts preloading of JS bundles and URLs from a plugin call's JSON parameters.
 * handlePreload acts only in the main process. buildConfigMap parses the parameters into one
 * config and splits its bundles and URLs into a miniapp group and an mrn group using
 * MCPreloadManager's checks. Each non-empty group goes to preloadBundles, which issues one preload
 * call per entry with a shared callback that only logs failures. The miniapp group is also
 * reported through MiniReloadReporter.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.dianping.networklog.Logan;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.preload.MCPreloadManager;
import com.meituan.doraemonplugin.plugins.preload.MCPreLoadConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 小程序预加载能力
 */
public final class MiniPreloader {
    static {
        com.meituan.android.paladin.a.c(2730325314834150408L);
    }

    /**
     * volatile so the double-checked read in getInstance never sees a partly built instance.
     */
    public static volatile MiniPreloader instance;
    public IModuleResultCallback resultCallback;

    public MiniPreloader() {
        resultCallback = new IModuleResultCallback() {
            // Failures are only logged with their code and message; nothing is retried.
            @Override
            public void fail(int i, String s) {
                Logan.w("preload fail " + i + " " + s, 3);
            }

            @Override
            public void success(@Nullable IModuleMethodArgumentMap iModuleMethodArgumentMap) {
                // 不做任何事情
            }
        };
    }

    /**
     * The first null check skips locking once the instance exists; the second, under the class
     * lock, stops two threads that both saw null from each creating one.
     */
    public static MiniPreloader getInstance() {
        if (instance == null) {
            synchronized (MiniPreloader.class) {
                if (instance == null) {
                    instance = new MiniPreloader();
                }
            }
        }
        return instance;
    }

    /**
     * Example: bundles [a, b] where only a passes isMCBundle, and no URLs, give a miniapp config
     * holding [a] and an mrn config holding [b], both with the parsed mode. If parsing returns
     * null, the map is empty.
     */
    private Map<String, MCPreLoadConfig> buildConfigMap(@NotNull JSONObject jsonObject) {
        Map<String, MCPreLoadConfig> configMap = new HashMap<>();

        MCPreLoadConfig rawConfig = MiniReloadReporter.parsePreLoadConfig(jsonObject);

        if (rawConfig != null) {
            MCPreLoadConfig miniConfig = new MCPreLoadConfig(rawConfig.mode,
                    new ArrayList<>(), new ArrayList<>());
            MCPreLoadConfig mrnConfig = new MCPreLoadConfig(rawConfig.mode,
                    new ArrayList<>(), new ArrayList<>());

            for (String bundle : rawConfig.preLoadBundle) {
                if (MCPreloadManager.isMCBundle(bundle)) {
                    miniConfig.preLoadBundle.add(bundle);
                } else {
                    mrnConfig.preLoadBundle.add(bundle);
                }
            }

            for (String url : rawConfig.preLoadURL) {
                if (MCPreloadManager.isMCBundleUrl(url)) {
                    miniConfig.preLoadURL.add(url);
                } else {
                    mrnConfig.preLoadURL.add(url);
                }
            }

            // A group with no bundles and no URLs is left out of the map, so handlePreload skips
            // it.
            if (miniConfig.preLoadBundle.size() > 0 || miniConfig.preLoadURL.size() > 0) {
                configMap.put("config_map_key_miniapp", miniConfig);
            }

            if (mrnConfig.preLoadBundle.size() > 0 || mrnConfig.preLoadURL.size() > 0) {
                configMap.put("config_map_key_mrn", mrnConfig);
            }
        }

        return configMap;
    }


    public void handlePreload(@NotNull PluginContext pluginContext) {
        JSONObject parameters = pluginContext.getParameters();
        if (parameters == null) {
            return;
        }
        if (MCProcessManager.isMainProcess(pluginContext.getContext())) {
            Map<String, MCPreLoadConfig> configMap = buildConfigMap(parameters);

            if (configMap.containsKey("config_map_key_miniapp")) {
                preloadBundles(configMap.get("config_map_key_miniapp"));
                // Reports with false after the miniapp group's preload calls have been issued.
                MiniReloadReporter.reportMiniProcess(false, pluginContext);
            }

            if (configMap.containsKey("config_map_key_mrn")) {
                preloadBundles(configMap.get("config_map_key_mrn"));
            }
        }
    }

    public void preloadBundles(MCPreLoadConfig config) {
        if (config == null) {
            return;
        }
        // 预加载 bundles
        for (String bundle : config.preLoadBundle) {
            MCPreloadManager.preLoadJsBundle(bundle, resultCallback);
        }

        // 预加载 URLs
        for (String url : config.preLoadURL) {
            MCPreloadManager.preLoadJsBundleDeep(url, resultCallback);
        }
    }


}
