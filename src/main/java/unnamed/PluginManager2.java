/*
 * Loads the plugins named in the page info and indexes them by interface, so callers can fetch the
 * plugins registered for a given type. The constructor splits the underscore-separated name list
 * and resolves each name through KnbPluginRegistry. Each plugin that passes canRegister is stored
 * both in the flat list and under its single interface. Plugins typed as UrlParamParser depend on
 * paramsPluginSwitch in the inherited config, both when registering and when queried.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理 {@link NameProvider} 插件的加载和按接口类型查找
 */
public class PluginManager2 extends KnbConfigHolder<KnbPluginConfig> implements ComponentFinder {

    /**
     * Registered plugins in load order; canRegister checks it to reject a plugin that was already
     * added.
     */
    public List<NameProvider> plugins;

    /**
     * Registered plugins grouped by the one interface their class declares directly.
     */
    public Map<Class<?>, List<NameProvider>> pluginsByType;

    public PluginManager2(@NonNull BridgeContext context) {
        super(context, "knbPlugin");
        plugins = new ArrayList<>();
        pluginsByType = new HashMap<>();
        initPlugins(context.getPageInfo());
    }

    /**
     * Accepts a non-null plugin that is not yet registered (by equals) and whose class declares
     * exactly one interface extending NameProvider; UrlParamParser subtypes also need the config
     * switch on.
     */
    private synchronized boolean canRegister(NameProvider nameProvider) {
        if (nameProvider == null) {
            return false;
        }
        if (plugins.contains(nameProvider)) {
            return false;
        }
        Class<?> pluginInterface = getPluginInterface(nameProvider);
        if (pluginInterface != null && NameProvider.class.isAssignableFrom(pluginInterface)) {
            if (UrlParamParser.class.isAssignableFrom(pluginInterface)) {
                if (!isHornEnabled()) {
                    // 配置没有开启 param parser 时，直接跳过
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private Class<?> getPluginInterface(NameProvider nameProvider) {
        // getInterfaces lists only interfaces the concrete class declares itself, not those
        // inherited from a superclass, so a subclass of an implementing class has none and is
        // skipped.
        Class<?>[] interfaces = nameProvider.getClass().getInterfaces();
        if (interfaces.length != 1) {
            /*
             * 不实现 interface, 或者实现多个interface 的 NameProvider, 将不会被注册
             */
            return null;
        }
        return interfaces[0];
    }

    private void initPlugins(BundleInfo3 pageInfo) {
        if (pageInfo == null) {
            return;
        }
        String pluginNames = pageInfo.getPluginNames();
        if (TextUtils.isEmpty(pluginNames)) {
            return;
        }
        // 插件名之间以下划线分隔
        new StringBuilder().append("initPlugins: ").append(pluginNames);
        // For example "a_b" yields the names "a" and "b"; names the registry doesn't resolve are
        // skipped.
        String[] pluginList = pluginNames.split("_");
        for (String pluginName : pluginList) {
            /*
             * 1.根据名字获取插件实例
             * 2.检查接口类型，判断是否实现多个接口
             * 3.添加到分类数组中
             */
            NameProvider nameProvider = KnbPluginRegistry.getInstance().getPlugin(pluginName);
            if (nameProvider != null && canRegister(nameProvider)) {
                Class<?> providerInterface = getPluginInterface(nameProvider);
                if (providerInterface != null) {
                    List<NameProvider> pluginList2 = pluginsByType.get(providerInterface);
                    if (pluginList2 == null) {
                        pluginList2 = new ArrayList<>();
                        pluginsByType.put(providerInterface, pluginList2);
                    }
                    pluginList2.add(nameProvider);
                    plugins.add(nameProvider);
                }
            }
        }
    }

    private boolean isHornEnabled() {
        // 是否开启 urlParam 解析能力
        if (config == null) {
            // A missing config is replaced by a default KnbPluginConfig, whose switch value then
            // decides.
            config = new KnbPluginConfig();
        }
        new StringBuilder().append("readHornConfig: ").append(config.paramsPluginSwitch);
        return config.paramsPluginSwitch;
    }

    @Override
    public List<NameProvider> findComponents(Class<?> clz) {
        // Lookup uses the exact interface as key, so asking for a parent interface does not find
        // plugins stored under a sub-interface.
        if (UrlParamParser.class.isAssignableFrom(clz)) {
            if (!isHornEnabled()) {
                // 没有打开 HORN 开关时，Native 拿到的是空值
                return Collections.emptyList();
            }
        }
        List<NameProvider> providers = pluginsByType.get(clz);
        return providers == null ? Collections.<NameProvider>emptyList() : providers;
    }

    @Override
    public Class<KnbPluginConfig> getConfigClass() {
        return KnbPluginConfig.class;
    }
}
