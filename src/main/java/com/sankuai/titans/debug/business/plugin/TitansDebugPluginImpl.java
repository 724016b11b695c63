/*
 * Supplies the plugins for the Titans debug panel. For a non-null config it builds a new list
 * holding one app-mock, one web-proxy and one JS-inject plugin. It then hands the config to the
 * PluginManager singleton.
 */
package com.sankuai.titans.debug.business.plugin;

import com.meituan.android.paladin.a;
import com.sankuai.titans.debug.adapter.plugin.ITitansDebugPlugin;
import com.sankuai.titans.debug.adapter.plugin.ITitansDebugPluginConfig;
import com.sankuai.titans.debug.business.PluginManager;
import com.sankuai.titans.debug.business.plugin.appmock.AppMockPlugin;
import com.sankuai.titans.debug.business.plugin.jsinject.JsInjectPlugin;
import com.sankuai.titans.debug.business.plugin.webproxy.WebProxyPlugin;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;

import java.util.ArrayList;
import java.util.List;

/***
 * 获取Titans调试面板的插件列表
 */
public class TitansDebugPluginImpl implements ITitansDebugPlugin {

    static {
        a.c(124952105750323977L);
    }

    @Override
    public List<ITitansPlugin> getDebugPlugin(ITitansDebugPluginConfig config) {
        // A null config returns null rather than an empty list, and PluginManager's config is left
        // untouched.
        if (config == null) {
            return null;
        }

        List<ITitansPlugin> pluginList = new ArrayList<>();

        pluginList.add(new AppMockPlugin());
        pluginList.add(new WebProxyPlugin());
        pluginList.add(new JsInjectPlugin());
        // Each call with a non-null config passes it to the shared PluginManager instance, after
        // the three plugins have been built.
        PluginManager.getInstance().setPluginConfig(config);
        return pluginList;
    }
}
