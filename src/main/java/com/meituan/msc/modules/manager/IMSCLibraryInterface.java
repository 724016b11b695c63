/*
 * Declares what a library implementation must provide to the host: set-up and teardown through
 * initialize and release, building a page view and its bridge for an app, applying a renderer,
 * attaching a view to a container's root view, following a container's show, pause and destroy,
 * binding a JS instance, and passing events, engine errors and JS callbacks along.
 */
package com.meituan.msc.modules.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.jse.bridge.JSInstance;
import com.meituan.msc.modules.container.ContainerController;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.page.render.BaseRenderer;
import com.meituan.msc.modules.page.view.PageViewWrapper;

import java.util.Map;

import org.json.JSONArray;

import unnamed.BaseModule;
import unnamed.CacheChecker;
import unnamed.ErrorCallback2;
import unnamed.MscPageHost;

public interface IMSCLibraryInterface {

    View createPageView(String appId, String appName, AppEngine pageWebviewId,
                        MscPageHost pageMina, Activity activity, PageViewWrapper pageViewWrapper);

    /**
     * nativeTopHeight is a boxed Float rather than a float, so null is a possible argument that
     * implementations must be ready for.
     */
    void applyRenderer(Float nativeTopHeight, BaseRenderer baseRenderer);

    void initialize(Context context);

    void release();

    CacheChecker createPageBridge(MscPageHost mscPageHost,
                                  PageViewWrapper pageViewWrapper);

    void dispatchEvent(ModuleRegistry moduleRegistry, ErrorCallback2 errorCallback);

    void reportEngineError(AppEngine messageService, String msg, int repeat);

    void bindJSInstance(JSInstance jsInstance);

    void onContainerShow(ContainerController containerController);

    void onContainerPause(ContainerController containerController);

    void onContainerDestroy(ContainerController containerController);

    void openWithParams(Context context, Map<String, Object> map);

    void attachPageView(ContainerController containerController, ViewGroup rootView, View view);

    void invokeCallback(AppEngine appEngine, String eventName, String contextStr, int i);

    void invokeJsCallback(BaseModule baseModule, String callbackId, JSONArray jSONArray);
}
