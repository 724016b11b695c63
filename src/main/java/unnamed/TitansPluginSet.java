/*
 * Assembles the web-container plugins and the service manager that an IAppTitansPlugin host asks
 * for. The constructor builds each plugin once, orders the top list, optionally splices in debug
 * plugins, and creates a tail list and a TitansServiceManager. getTopPlugins then filters that
 * stored list against the current config blacklist on each call, while business and tail plugins
 * are returned as stored. Offline and debug settings are read lazily from AppEnvironment2,
 * ConfigManager and StorageManager whenever the plugins query them.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dianping.titans.offline.OfflineInitConfig;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.merchant.h5.MerchantCookieService;
import com.sankuai.titans.StorageManager;
import com.sankuai.titans.TitansConfigPlugin;
import com.sankuai.titans.adapter.base.TitansServiceManager;
import com.sankuai.titans.adapter.base.observers.jsinject.JsInjectPlugin;
import com.sankuai.titans.adapter.base.observers.localId.LocalIdPlugin;
import com.sankuai.titans.adapter.base.observers.tail.BaseTailPlugin;
import com.sankuai.titans.adapter.base.observers.top.BaseTopPlugin;
import com.sankuai.titans.config.Config;
import com.sankuai.titans.config.ConfigManager;
import com.sankuai.titans.config.DebugSelector;
import com.sankuai.titans.debug.adapter.TitansDebugManager;
import com.sankuai.titans.debug.adapter.plugin.ITitansDebugPlugin;
import com.sankuai.titans.debug.adapter.plugin.ITitansDebugPluginConfig;
import com.sankuai.titans.debug.adapter.plugin.JsInjectEntity;
import com.sankuai.titans.dns.plugin.TitansHttpDnsPlugin;
import com.sankuai.titans.offline.titans.adapter.plugin.TitansOfflinePlugin;
import com.sankuai.titans.protocol.adaptor.IAppTitansPlugin;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;
import com.sankuai.titans.protocol.lifecycle.annotation.TitansPlugin;
import com.sankuai.titans.protocol.services.ICookieService;
import com.sankuai.titans.proxy.nativeretry.NativeRetryPlugin;
import com.sankuai.titans.proxy.shark.SharkPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class TitansPluginSet implements IAppTitansPlugin {
    public Context context;
    public List<ITitansPlugin> topPlugins;
    public Map<String, ITitansPlugin> businessPlugins;
    public List<ITitansPlugin> tailPlugins;

    public TitansServiceManager serviceManager;

    public TitansPluginSet(Context context) {
        // Created empty with room for two entries; getBusinessPlugins hands out this same map, so
        // whatever callers put into it is what the host sees.
        businessPlugins = new HashMap<>(2);

        this.context = context;

        BaseTopPlugin baseTopPlugin = new BaseTopPlugin();
        MerchantPlugin merchantPlugin = new MerchantPlugin();
        JsInjectPlugin jsInjectPlugin = new JsInjectPlugin();

        NativeRetryPlugin nativeRetryPlugin = new NativeRetryPlugin();
        SharkPlugin sharkPlugin = new SharkPlugin();
        // The anonymous config answers each query on demand, so debug state, UUID, channel and
        // account are read when the offline plugin asks, not at construction.
        TitansOfflinePlugin offlinePlugin = new TitansOfflinePlugin(new OfflineInitConfig() {
            @Override
            public boolean isDebug() {
                return AppEnvironment2.isDebug();
            }

            @Override
            public String getAppId() {
                // Debug builds report the first app id and release builds the second; the choice
                // follows AppEnvironment2.isDebug() at call time.
                return isDebug() ? "10621" : "10620";
            }

            @Override
            public String getUUID() {
                return AppEnvironment2.requestUuid();
            }

            @Override
            public int getCatId() {
                return 14;
            }

            @Override
            public String getCityId() {
                return null;
            }

            @Override
            public String getChannel() {
                return AppEnvironment2.channelName;
            }

            @Override
            public String getUserId() {
                // Without a logged-in account the user id falls back to the string "-1" instead of
                // null.
                if (AppEnvironment2.getUserAccount() != null) {
                    return AppEnvironment2.getUserAccount().getUserId();
                }

                return "-1";
            }

            @Nullable
            @Override
            public HttpClient.Builder getCallFactory() {
                return null;
            }
        });
        TitansHttpDnsPlugin httpDnsPlugin = new TitansHttpDnsPlugin();
        LocalIdPlugin localIdPlugin = new LocalIdPlugin();
        TitansConfigPlugin configPlugin = new TitansConfigPlugin();
        PrenetworkPlugin prenetworkPlugin = new PrenetworkPlugin();

        topPlugins = new ArrayList<>();
        // List order here is the order getTopPlugins returns, minus blacklisted entries: config
        // first, then base top, merchant and JS inject.
        topPlugins.add(configPlugin);
        topPlugins.add(baseTopPlugin);
        topPlugins.add(merchantPlugin);
        topPlugins.add(jsInjectPlugin);

        final ITitansDebugPlugin debugPlugin = TitansDebugManager.getTitansDebugPlugin();
        // Debug plugins are added only when TitansDebugManager supplies a debug plugin; when
        // present they sit after JS inject and before offline.
        if (debugPlugin != null) {
            topPlugins.addAll(debugPlugin.getDebugPlugin(new ITitansDebugPluginConfig() {
                @Override
                public String getUUID() {
                    return AppEnvironment2.requestUuid();
                }

                @Override
                public String getProxyUrl() {
                    // Read from storage under the "set_proxy" key on every call, so the latest
                    // stored value is returned.
                    return StorageManager.getInstance(context).getValue("set_proxy");
                }

                @Override
                public boolean bitmapMonitorEnable() {
                    return AppEnvironment2.isDebug();
                }

                @Override
                public List<JsInjectEntity> getDebugInjectList() {
                    Config config = ConfigManager.getConfig("webview", Config.class, new Config());
                    List<DebugSelector> debugSelectorList = config.inject.debugJsInjectList;
                    // Null, not an empty list, signals that there is nothing to inject.
                    if (debugSelectorList == null || debugSelectorList.size() == 0) {
                        return null;
                    }

                    List<JsInjectEntity> entities = new ArrayList<>();
                    for (DebugSelector debugSelector : debugSelectorList) {
                        // Null selectors are skipped, so three selectors with one null yield two
                        // entities.
                        if (debugSelector != null) {
                            JsInjectEntity jsInjectEntity = new JsInjectEntity();
                            jsInjectEntity.label = debugSelector.label;
                            jsInjectEntity.labelId = debugSelector.labelId;
                            jsInjectEntity.script = debugSelector.script;

                            entities.add(jsInjectEntity);
                        }
                    }

                    return entities;
                }
            }));
        }

        topPlugins.add(offlinePlugin);
        topPlugins.add(prenetworkPlugin);
        topPlugins.add(nativeRetryPlugin);
        topPlugins.add(sharkPlugin);
        topPlugins.add(httpDnsPlugin);
        topPlugins.add(localIdPlugin);

        BaseTailPlugin baseTailPlugin = new BaseTailPlugin();
        tailPlugins = new ArrayList<>();
        tailPlugins.add(baseTailPlugin);

        Context applicationContext = context.getApplicationContext();
        // Built on the application context; getCookieService creates a new MerchantCookieService
        // on each call.
        serviceManager = new TitansServiceManager(applicationContext, KNBWebManager.isDebug()) {
            @Override
            public ICookieService getCookieService() {
                return new MerchantCookieService();
            }
        };
    }

    @NonNull
    @NotNull
    @Override
    public List<ITitansPlugin> getTopPlugins() {
        // The config is fetched on each call, so blacklist changes apply the next time the host
        // asks for top plugins.
        Config config = ConfigManager.getConfig();

        List<String> blackPlugins = config.plugin.getBlackList();

        // skip plugins whose annotated name is on the configured blacklist
        List<ITitansPlugin> plugins = new ArrayList<>();
        for (ITitansPlugin plugin : topPlugins) {
            Class pluginClass = plugin.getClass();
            TitansPlugin annotation = (TitansPlugin) pluginClass.getAnnotation(TitansPlugin.class);
            // Every top plugin class must carry a TitansPlugin annotation, since its name is read
            // without a null check.
            String pluginName = annotation.name();

            // A null blacklist lets every plugin through; with a blacklist holding one plugin's
            // name, only that plugin is dropped and the rest keep their order.
            if (blackPlugins != null && blackPlugins.contains(pluginName)) {
                continue;
            }

            plugins.add(plugin);
        }

        return plugins;
    }

    @Override
    public Map<String, ITitansPlugin> getBusinessPlugins() {
        return businessPlugins;
    }

    @NonNull
    @NotNull
    @Override
    public List<ITitansPlugin> getTailPlugins() {
        // Returns the stored list itself, unlike getTopPlugins, which builds a new filtered list.
        return tailPlugins;
    }
}
