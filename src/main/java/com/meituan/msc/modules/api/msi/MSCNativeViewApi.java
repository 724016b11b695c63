/*
 * Base class for MSI native-view APIs that need the app engine. createCoverView builds no view
 * when the context has no activity, and otherwise hands off to the subclass's createView. The
 * engine is stored only when onEngineReady is called, and getEngine, setupViewContext and getPage
 * all read that field, so they rely on the callback having run first.
 */
package com.meituan.msc.modules.api.msi;

import android.view.View;

import com.google.gson.JsonObject;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msi.view.MsiNativeViewApi;

import unnamed.ViewContextAware;
import unnamed.EngineListener;
import unnamed.MscViewWrapper;
import unnamed.Logger;
import unnamed.MsiContext;
import unnamed.PageContainerManager;
import unnamed.PageRenderHost;

/**
 * MSC 原生视图接口基类, 持有引擎并可按 webview id 获取页面
 */
public abstract class MSCNativeViewApi<T extends View, S> extends MsiNativeViewApi<T, S> implements EngineListener {
    public AppEngine engine;

    @Override
    public final T createCoverView(MsiContext context, JsonObject data, S req) {
        // Without an activity the caller gets null and createView is never reached.
        if (context.getActivity() == null) {
            Logger.error("fail to create MSCNativeViewApi : activity is null");
            return null;
        }
        return createView(context, data, req);
    }

    public AppEngine getEngine() {
        return engine;
    }

    public abstract T createView(MsiContext context, JsonObject data, S req);

    public void setupViewContext(ViewContextAware coverView, MsiContext context, JsonObject data) {
        // The wrapper bundles the call context, the current engine and the request data for the
        // cover view.
        coverView.setViewContext(new MscViewWrapper(context, engine, data));
    }

    @Override
    public void onEngineReady(final AppEngine appEngine) {
        engine = appEngine;
    }

    public PageRenderHost getPage(int webviewId) {
        PageContainerManager manager = engine.getPageContainerManager();
        // When the engine has no page container manager, null is returned instead of looking up
        // the page.
        if (manager == null) {
            return null;
        }
        return manager.getPageById(webviewId);
    }
}
