/*
 * Serves the old adapter interfaces by handing out the debug plugins. Each getter returns a new
 * instance, so nothing set on one object is seen through later calls. TitansEnvDebug fills the
 * env-config role. AppMockPlugin, WebProxyPlugin and JsInjectPlugin fill the mock, web-proxy and
 * JS-inject roles, the same plugin types TitansDebugPluginImpl lists.
 */
package com.sankuai.titans.debug.business.old;

import com.meituan.android.paladin.a;
import com.sankuai.titans.debug.adapter.old.IOldAppMockIntercept;
import com.sankuai.titans.debug.adapter.old.IOldEnvConfig;
import com.sankuai.titans.debug.adapter.old.IOldJsInject;
import com.sankuai.titans.debug.adapter.old.IOldTitansDebug;
import com.sankuai.titans.debug.adapter.old.IOldWebProxyIntercept;
import com.sankuai.titans.debug.business.plugin.appmock.AppMockPlugin;
import com.sankuai.titans.debug.business.plugin.env.TitansEnvDebug;
import com.sankuai.titans.debug.business.plugin.jsinject.JsInjectPlugin;
import com.sankuai.titans.debug.business.plugin.webproxy.WebProxyPlugin;

public class OldTitansDebugImpl implements IOldTitansDebug {
    static {
        a.c(-7715590012684426296L);
    }

    @Override
    public IOldAppMockIntercept getAppMock() {
        return new AppMockPlugin();
    }

    @Override
    public IOldEnvConfig getEnvConfig() {
        return new TitansEnvDebug();
    }

    @Override
    public IOldWebProxyIntercept getWebProxy() {
        return new WebProxyPlugin();
    }

    @Override
    public IOldJsInject getJsInject() {
        return new JsInjectPlugin();
    }
}
