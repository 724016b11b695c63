package com.sankuai.titans.adapter.base.observers.tail;

import android.app.Activity;
import android.view.View;

import com.sankuai.titans.protocol.context.ITitansContext;
import com.sankuai.titans.protocol.lifecycle.IContainerLifeCycle;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;
import com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle;
import com.sankuai.titans.protocol.lifecycle.annotation.TitansPlugin;

/**
 * Plain stand-in for the Titans web-container SDK's base tail plugin (the SDK is the maker's own and not
 * served). The page runs on Android's own WebView, so this plugin adds no hooks of its own.
 */
@TitansPlugin(name = "BaseTailPlugin", version = "1.0.0", events = {})
public class BaseTailPlugin implements ITitansPlugin {

    @Override
    public void onTitansReady(ITitansContext titansContext) {
    }

    @Override
    public IContainerLifeCycle getContainerLifeCycle() {
        return null;
    }

    @Override
    public IWebPageLifeCycle getWebPageLifeCycle() {
        return null;
    }

    @Override
    public View getDebugItem(Activity activity) {
        return null;
    }
}
