/*
 * Implements the library interface the container uses for rendering. It picks the view or cache
 * checker for a page from rendering-cache settings, starts native renderer and CSS parser setup on
 * a background task, and registers render modules in a module registry. It also forwards container
 * lifecycle events to ContainerRenderCacheHelper and routes JS calls and engine errors to modules.
 * openWithParams pushes a parameter map into four render config singletons, while most other
 * methods query MSCRenderConfig for their choices.
 */
package com.meituan.msc.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.msc.csslib.CSSParserNative;
import com.meituan.android.msc.renderer.RendererNative;
import com.meituan.android.paladin.Paladin;
import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.config.MSCRenderRealtimeConfig;
import com.meituan.msc.config.MSCRenderReportsConfig;
import com.meituan.msc.engine.MainThreadJSEngineServiceModule;
import com.meituan.msc.jse.bridge.JSInstance;
import com.meituan.msc.modules.container.ContainerController;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.manager.IMSCLibraryInterface;
import com.meituan.msc.modules.page.render.BaseRenderer;
import com.meituan.msc.modules.page.render.ICssPreParseManager;
import com.meituan.msc.modules.page.view.PageViewWrapper;
import com.meituan.msc.modules.preload.MSCHornPreloadConfig;
import com.meituan.msc.modules.viewmanager.MSCUIManagerModule;
import com.meituan.msc.render.rn.renderingcache.RenderingCacheRenderer;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.msc.uimanager.UIManagerModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONArray;

import unnamed.WxsBridge;
import unnamed.RoundImageCacheChecker;
import unnamed.IJSEngineService;
import unnamed.CacheChecker;
import unnamed.AppContextHolder3;
import unnamed.InteractionMonitorModule;
import unnamed.ContainerRenderCacheHelper;
import unnamed.NativeInvoker;
import unnamed.RenderQueueModule;
import unnamed.RenderFeatureModule;
import unnamed.AsyncExecutor2;
import unnamed.RendererLibLoader;
import unnamed.ScrollLayoutOps;
import unnamed.NativeRenderer;
import unnamed.Logger11;
import unnamed.MscPageHost;
import unnamed.RenderSettingsProvider;
import unnamed.RenderBridgeModule;
import unnamed.ErrorCallback2;
import unnamed.BaseModule;
import unnamed.CssSourceLoader;
import unnamed.RenderViewModule;
import unnamed.RenderingCacheRegistry;
import com.meituan.msc.modules.manager.ModuleRegistry;

public class IMSCLibraryInterfaceImpl implements IMSCLibraryInterface {
    /**
     * Static handle passed to PatchProxy by each method's opening check; each method copies it
     * into a local before the check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once, when the class is loaded.
        Paladin.register(-177140335188287585L);
    }

    /**
     * Picks the page view in this order: if rendering-cache views are disabled, the wrapper; in
     * reuse-only mode, the container of an existing cache renderer for the host, else the wrapper;
     * otherwise a renderer is fetched or created and, if its cache is available, its container is
     * used.
     */
    @Override
    public View createPageView(String appId, String pageName, AppEngine appEngine, MscPageHost mscPageHost, Activity activity, PageViewWrapper pageViewWrapper) {
        Object[] objArr = {appId, pageName, appEngine, mscPageHost, activity, pageViewWrapper};
        ChangeQuickRedirect changeQuickRedirect = IMSCLibraryInterfaceImpl.changeQuickRedirect;
        // When PatchProxy reports support for this method id, its dispatch result is returned and
        // the body below never runs; the other methods start with the same check.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15586932)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15586932);
        } else if (MSCRenderConfig.isRenderingCacheViewDisabled()) {
            return pageViewWrapper;
        } else {
            // Reuse-only mode never creates a renderer: find yields null when none exists for this
            // host, and the wrapper is returned.
            if (MSCRenderConfig.isRenderingCacheReuseOnly()) {
                RenderingCacheRenderer find = RenderingCacheRegistry.find(mscPageHost);
                return find != null ? find.getContainer() : pageViewWrapper;
            }
            // Unlike the reuse-only branch, this may create a renderer; its container is used only
            // when the renderer reports its cache available.
            RenderingCacheRenderer orCreate = RenderingCacheRegistry.getOrCreate(mscPageHost);
            if (orCreate.isCacheAvailable()) {
                ViewGroup container = orCreate.getContainer();
                // A null container falls back to the router's root view, not to the wrapper.
                return container != null ? container : mscPageHost.getRouter().getRootView();
            }
            return pageViewWrapper;
        }
    }

    /**
     * Returns at once; all native setup runs on AsyncExecutor2.execute, and the CSS warm-up either
     * follows on that same task or is posted through AsyncExecutor2.postIdle.
     */
    @Override
    public void initialize(final Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = IMSCLibraryInterfaceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13005985)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13005985);
            return;
        }
        // Warm-up parse of a one-rule stylesheet, logging its time in nanoseconds. It is only
        // started from initTask after CSSParserNative.init, so the parser is initialised before
        // this first parse.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                long nanoTime = System.nanoTime();
                CSSParserNative.parse("preload", new CSSParserNative.CssReader() {
                    @Override
                    public String read() {
                        return ".root{}";
                    }
                }, null, null);
                Logger11.log("IMSCLibraryInterface", "preload csslib in main thread(IdleHandler) , time: " + (System.nanoTime() - nanoTime));
            }
        };
        // Steps run in order: load the renderer library, store the app context, then initialise
        // the CSS parser and renderer natives from MSCRenderConfig values.
        final Runnable initTask = new Runnable() {
            @Override
            public void run() {
                RendererLibLoader.load(MSCRenderConfig.getRendererConfig());
                AppContextHolder3.setAppContext(context);
                CSSParserNative.init(context, MSCRenderConfig.getCssLibConfig(), MSCRenderConfig.getCssLibOptions(), MSCRenderConfig.getCssLibFlags(), MSCRenderConfig.getCssLibExtras());
                RendererNative.initIfNeed(MSCRenderConfig.getRendererConfig(), MSCRenderConfig.getRendererOptions());
                // If either flag is set, the warm-up runs right here on the background task and
                // the idle posting is skipped.
                if (MSCRenderConfig.isCssPreParseInSubThread() || MSCHornPreloadConfig.preParseCssInSubThread()) {
                    runnable.run();
                    Logger11.log("IMSCLibraryInterface", "css preParse in sub thread");
                    return;
                }
                // otherwise pre-parse later on the main thread when idle
                AsyncExecutor2.postIdle(runnable);
            }
        };
        AsyncExecutor2.execute(initTask);
    }

    /**
     * Forwards the message and view id to the engine's MainThreadJSEngineServiceModule via
     * handleViewEvent. If the engine has no such module, it logs both values and reports a fixed
     * error through the engine's reporter instead.
     */
    @Override
    public void reportEngineError(AppEngine appEngine, String str, int i) {
        Object[] objArr = {appEngine, str, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = IMSCLibraryInterfaceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13718359)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13718359);
            return;
        }
        MainThreadJSEngineServiceModule mainThreadJSEngineServiceModule = appEngine.getModule(MainThreadJSEngineServiceModule.class);
        if (mainThreadJSEngineServiceModule != null) {
            mainThreadJSEngineServiceModule.handleViewEvent(str, i);
            return;
        }
        Logger11.log("IMSCLibraryInterface", "engineServiceModule is null, viewId: " + i + ", " + str);
        appEngine.getReporter().reportError("engineServiceModule is null");
    }

    /**
     * Returns a RoundImageCacheChecker for the host only when rendering cache applies, mirroring
     * createPageView. It returns null when the bridge is disabled. In reuse-only mode it returns a
     * checker only if the registry already holds the host. Otherwise it fetches or creates the
     * renderer and returns a checker only if its cache is available.
     */
    @Override
    public CacheChecker createPageBridge(MscPageHost mscPageHost, PageViewWrapper pageViewWrapper) {
        Object[] objArr = {mscPageHost, pageViewWrapper};
        ChangeQuickRedirect changeQuickRedirect = IMSCLibraryInterfaceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 278971)) {
            return (CacheChecker) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 278971);
        } else if (MSCRenderConfig.isRenderingCacheBridgeDisabled()) {
            return null;
        } else {
            if (MSCRenderConfig.isRenderingCacheReuseOnly()) {
                return RenderingCacheRegistry.contains(mscPageHost) ? new RoundImageCacheChecker(mscPageHost) : null;
            } else if (RenderingCacheRegistry.getOrCreate(mscPageHost).isCacheAvailable()) {
                return new RoundImageCacheChecker(mscPageHost);
            } else {
                return null;
            }
        }
    }

    /**
     * Passes the same map to each of the four render config singletons in turn.
     */
    @Override
    public void openWithParams(Context context, Map<String, Object> map) {
        Object[] objArr = {context, map};
        ChangeQuickRedirect changeQuickRedirect = IMSCLibraryInterfaceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6079668)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6079668);
            return;
        }
        MSCRenderConfig.getInstance().update(map);
        MSCRenderReportsConfig.getInstance().update(map);
        MSCRenderPageConfig.getInstance().update(map);
        MSCRenderRealtimeConfig.getInstance().update(map);
    }

    /**
     * Fills the registry with render modules. Three are constructed now and six are registered
     * lazily by class. MainThreadJSEngineServiceModule is registered under both its own class and
     * IJSEngineService, and it keeps the error callback it is given.
     */
    @Override
    public void dispatchEvent(ModuleRegistry moduleRegistry, ErrorCallback2 errorCallback) {
        Object[] objArr = {moduleRegistry, errorCallback};
        ChangeQuickRedirect changeQuickRedirect = IMSCLibraryInterfaceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15004975)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15004975);
            return;
        }
        moduleRegistry.registerLazy(RenderQueueModule.class);
        moduleRegistry.register(new MainThreadJSEngineServiceModule(errorCallback), MainThreadJSEngineServiceModule.class, IJSEngineService.class);
        moduleRegistry.register(new RenderBridgeModule(), RenderBridgeModule.class);
        moduleRegistry.registerLazy(RenderViewModule.class);
        moduleRegistry.registerLazy(InteractionMonitorModule.class);
        moduleRegistry.register(new RenderFeatureModule(), RenderFeatureModule.class);
        moduleRegistry.registerLazy(NativeInvoker.class);
        moduleRegistry.registerLazy(WxsBridge.class);
        // CssSourceLoader is also registered under ICssPreParseManager.
        moduleRegistry.registerLazy(CssSourceLoader.class, ICssPreParseManager.class);

        // The settings provider is added only when both the runtime and its reporter exist;
        // otherwise the step is skipped without notice.
        if (moduleRegistry.getRuntime() != null && moduleRegistry.getRuntime().getReporter() != null) {
            moduleRegistry.getRuntime().getReporter().addProvider(new RenderSettingsProvider());
        }
    }

    /**
     * Resets the static counters NativeViewHierarchyManager.updateCounter and
     * ScrollLayoutOps.layoutSequence to zero.
     */
    @Override
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = IMSCLibraryInterfaceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12576747)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12576747);
            return;
        }
        NativeViewHierarchyManager.updateCounter.set(0L);
        ScrollLayoutOps.layoutSequence.set(0L);
    }

    /**
     * Only a NativeRenderer is acted on, by refreshing its scroll config; other renderer types and
     * null fall through with nothing done.
     */
    @Override
    public void applyRenderer(Float f, BaseRenderer baseRenderer) {
        Object[] objArr = {f, baseRenderer};
        ChangeQuickRedirect changeQuickRedirect = IMSCLibraryInterfaceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6948757)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6948757);
        } else if (!(baseRenderer instanceof NativeRenderer)) {
        } else {
            ((NativeRenderer) baseRenderer).updateScrollConfig();
        }
    }

    /**
     * Only an MSCUIManagerModule gets the call, as invokeMethod with the given name and JSON
     * arguments; any other module or null is ignored.
     */
    @Override
    public void invokeJsCallback(BaseModule baseModule, String str, JSONArray jSONArray) {
        Object[] objArr = {baseModule, str, jSONArray};
        ChangeQuickRedirect changeQuickRedirect = IMSCLibraryInterfaceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10317571)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10317571);
        } else if (!(baseModule instanceof MSCUIManagerModule)) {
        } else {
            ((MSCUIManagerModule) baseModule).invokeMethod(str, jSONArray);
        }
    }

    @Override
    public void invokeCallback(AppEngine appEngine, String str, String str2, int i) {
    }

    /**
     * Hands ContainerRenderCacheHelper the page view itself when it is a ViewGroup, otherwise the
     * given parent group.
     */
    @Override
    public void attachPageView(ContainerController containerController, ViewGroup viewGroup, View view) {
        Object[] objArr = {containerController, viewGroup, view};
        ChangeQuickRedirect changeQuickRedirect = IMSCLibraryInterfaceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5474642)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5474642);
            return;
        }
        ViewGroup viewGroup2 = viewGroup;
        if (view instanceof ViewGroup) {
            viewGroup2 = (ViewGroup) view;
        }
        ContainerRenderCacheHelper.handleContainerView(containerController, viewGroup2);
    }

    /**
     * Container lifecycle maps onto the helper: show releases the render cache, pause clears it,
     * and destroy flushes it.
     */
    @Override
    public void onContainerShow(ContainerController containerController) {
        Object[] objArr = {containerController};
        ChangeQuickRedirect changeQuickRedirect = IMSCLibraryInterfaceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14239068)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14239068);
        } else {
            ContainerRenderCacheHelper.releaseRenderCache(containerController);
        }
    }

    @Override
    public void onContainerPause(ContainerController containerController) {
        Object[] objArr = {containerController};
        ChangeQuickRedirect changeQuickRedirect = IMSCLibraryInterfaceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6483324)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6483324);
        } else {
            ContainerRenderCacheHelper.clearRenderCache(containerController);
        }
    }

    @Override
    public void onContainerDestroy(ContainerController containerController) {
        Object[] objArr = {containerController};
        ChangeQuickRedirect changeQuickRedirect = IMSCLibraryInterfaceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9852782)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9852782);
        } else {
            ContainerRenderCacheHelper.flushRenderCache(containerController);
        }
    }

    /**
     * Stores the instance through UIManagerModule's static setter rather than on any module
     * instance.
     */
    @Override
    public void bindJSInstance(final JSInstance jSInstance) {
        Object[] objArr = {jSInstance};
        ChangeQuickRedirect changeQuickRedirect = IMSCLibraryInterfaceImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11197168)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11197168);
        } else {
            UIManagerModule.setJSInstance(jSInstance);
        }
    }
}
