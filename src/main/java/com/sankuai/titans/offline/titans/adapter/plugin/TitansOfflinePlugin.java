package com.sankuai.titans.offline.titans.adapter.plugin;

import android.app.Activity;
import android.view.View;

import com.dianping.titans.offline.OfflineInitConfig;
import com.sankuai.titans.protocol.context.ITitansContext;
import com.sankuai.titans.protocol.lifecycle.IContainerLifeCycle;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;
import com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle;
import com.sankuai.titans.protocol.lifecycle.annotation.TitansPlugin;

/**
 * Part of the plain stand-in for the Titans web-container SDK (the maker's own, not served): the
 * offline-package plugin. Pages get TitansOfflineWebPageLifeCycle, which serves requests from
 * offline packages found by OfflineCenter.
 */
@TitansPlugin(name = "TitansOfflinePlugin", version = "1.0.0", events = {})
public class TitansOfflinePlugin implements ITitansPlugin {
    public final OfflineInitConfig initConfig;

    public TitansOfflinePlugin(OfflineInitConfig initConfig) {
        this.initConfig = initConfig;
    }

    @Override
    public void onTitansReady(ITitansContext titansContext) {
    }

    @Override
    public IContainerLifeCycle getContainerLifeCycle() {
        return null;
    }

    @Override
    public IWebPageLifeCycle getWebPageLifeCycle() {
        return new TitansOfflineWebPageLifeCycle();
    }

    @Override
    public View getDebugItem(Activity activity) {
        return null;
    }
}
