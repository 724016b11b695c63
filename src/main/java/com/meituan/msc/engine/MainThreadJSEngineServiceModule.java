package com.meituan.msc.engine;

/**
 * Plain stand-in for the module of a mini program's main-thread JavaScript engine (the engine that runs the
 * render and WXS scripts): the engine is a host not in this build. The module keeps which of its scripts have
 * been injected, as the inject callbacks report them, and answers whether the render and WXS environments are
 * ready.
 */
public class MainThreadJSEngineServiceModule implements unnamed.IJSEngineService {

    /** How far a page's render environment is: none, the base script, the business script, or both. */
    public enum REnvInitStatus {
        NONE,
        RUNTIME_JS_INJECTED,
        BUZ_JS_INJECT,
        BOTH_JS_INJECTED
    }

    private final unnamed.ErrorCallback2 errorCallback;
    private final java.util.Map<String, java.util.List<Runnable>> renderReadyCallbacks = new java.util.HashMap<>();
    private final java.util.Map<String, java.util.List<Runnable>> wxsReadyCallbacks = new java.util.HashMap<>();
    private volatile boolean renderBaseInjected;
    private volatile boolean renderBuzInjected;
    private volatile boolean wxsBaseInjected;
    private volatile boolean wxsBuzInjected;
    private volatile String renderBuzName;
    private volatile String wxsBuzName;

    /** A module whose engine errors go to errorCallback. */
    public MainThreadJSEngineServiceModule(unnamed.ErrorCallback2 errorCallback) {
        this.errorCallback = errorCallback;
    }

    public unnamed.ErrorCallback2 getErrorCallback() {
        return errorCallback;
    }

    public static void onRenderBaseInjected(MainThreadJSEngineServiceModule module) {
        module.renderBaseInjected = true;
        module.runIfReady(module.renderReadyCallbacks, module.isRenderEnvReady());
    }

    public static void onRenderBuzInjected(MainThreadJSEngineServiceModule module, String name) {
        module.renderBuzInjected = true;
        module.renderBuzName = name;
        module.runIfReady(module.renderReadyCallbacks, module.isRenderEnvReady());
    }

    public static void onWxsBaseInjected(MainThreadJSEngineServiceModule module) {
        module.wxsBaseInjected = true;
        module.runIfReady(module.wxsReadyCallbacks, module.isWxsEnvReady());
    }

    public static void onWxsBuzInjected(MainThreadJSEngineServiceModule module, String name) {
        module.wxsBuzInjected = true;
        module.wxsBuzName = name;
        module.runIfReady(module.wxsReadyCallbacks, module.isWxsEnvReady());
    }

    private boolean isRenderEnvReady() {
        return renderBaseInjected && renderBuzInjected;
    }

    private boolean isWxsEnvReady() {
        return wxsBaseInjected && wxsBuzInjected;
    }

    /** Whether both render scripts are in the engine; the scripts serve every page, whatever its path. */
    public boolean isReady(String pagePath) {
        return isRenderEnvReady();
    }

    /** Whether both WXS scripts are in the engine; the scripts serve every page, whatever its path. */
    public boolean isWxsReady(String pagePath) {
        return isWxsEnvReady();
    }

    /** Runs callback once the render environment is ready: at once when it already is. */
    public void registerOnRListEnvReadyCallback(String pagePath, Runnable callback) {
        register(renderReadyCallbacks, pagePath, callback, isRenderEnvReady());
    }

    public void unregisterOnRListEnvReadyCallback(String pagePath, Runnable callback) {
        unregister(renderReadyCallbacks, pagePath, callback);
    }

    /** Runs callback once the WXS environment is ready: at once when it already is. */
    public void registerOnWxsEnvReadyCallback(String pagePath, Runnable callback) {
        register(wxsReadyCallbacks, pagePath, callback, isWxsEnvReady());
    }

    public void unregisterOnWxsEnvReadyCallback(String pagePath, Runnable callback) {
        unregister(wxsReadyCallbacks, pagePath, callback);
    }

    private void register(java.util.Map<String, java.util.List<Runnable>> callbacks, String key, Runnable callback,
            boolean ready) {
        if (callback == null) {
            return;
        }
        if (ready) {
            callback.run();
            return;
        }
        synchronized (callbacks) {
            java.util.List<Runnable> list = callbacks.get(key);
            if (list == null) {
                list = new java.util.ArrayList<>();
                callbacks.put(key, list);
            }
            list.add(callback);
        }
    }

    private void unregister(java.util.Map<String, java.util.List<Runnable>> callbacks, String key, Runnable callback) {
        synchronized (callbacks) {
            java.util.List<Runnable> list = callbacks.get(key);
            if (list != null) {
                list.remove(callback);
            }
        }
    }

    private void runIfReady(java.util.Map<String, java.util.List<Runnable>> callbacks, boolean ready) {
        if (!ready) {
            return;
        }
        java.util.List<Runnable> toRun = new java.util.ArrayList<>();
        synchronized (callbacks) {
            for (java.util.List<Runnable> list : callbacks.values()) {
                toRun.addAll(list);
            }
            callbacks.clear();
        }
        for (Runnable runnable : toRun) {
            runnable.run();
        }
    }

    public REnvInitStatus getRenderEnvStatus() {
        if (renderBaseInjected && renderBuzInjected) {
            return REnvInitStatus.BOTH_JS_INJECTED;
        }
        if (renderBuzInjected) {
            return REnvInitStatus.BUZ_JS_INJECT;
        }
        return renderBaseInjected ? REnvInitStatus.RUNTIME_JS_INJECTED : REnvInitStatus.NONE;
    }

    /** The name of the business render script injected last, or null. */
    public String getRenderBuzName() {
        return renderBuzName;
    }

    /** The name of the business WXS script injected last, or null. */
    public String getWxsBuzName() {
        return wxsBuzName;
    }

    private final java.util.Set<String> blinkWhiteList = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());
    private final java.util.Set<String> commandOptimizePaths = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());
    private final com.meituan.msc.mmpviews.perflist.PerfListInfoWrapper perfListInfoWrapper =
            new com.meituan.msc.mmpviews.perflist.PerfListInfoWrapper();
    private volatile com.meituan.msc.jse.bridge.JSInstance jsInstance;

    /** The page paths (without query) that the engine renders with Blink. */
    public void setBlinkWhiteList(java.util.Collection<String> pagePaths) {
        blinkWhiteList.clear();
        if (pagePaths != null) {
            blinkWhiteList.addAll(pagePaths);
        }
    }

    public boolean isBlinkWhiteListed(String pagePath) {
        return pagePath != null && blinkWhiteList.contains(pagePath);
    }

    /** The page paths whose render commands the engine sends optimized. */
    public void setRenderCommandOptimizePaths(java.util.Collection<String> pagePaths) {
        commandOptimizePaths.clear();
        if (pagePaths != null) {
            commandOptimizePaths.addAll(pagePaths);
        }
    }

    public boolean isRenderCommandOptimizeEnabled(String pagePath) {
        return pagePath != null && commandOptimizePaths.contains(pagePath.split("\\?")[0]);
    }

    /** The engine's instance once the engine is created; null while there is none (the engine is a host). */
    public com.meituan.msc.jse.bridge.JSInstance getJSInstance() {
        return jsInstance;
    }

    public void setJSInstance(com.meituan.msc.jse.bridge.JSInstance jsInstance) {
        this.jsInstance = jsInstance;
    }

    /**
     * Runs the script files (paths under root) in the engine; the result of the last, or null. The engine is a host
     * that is not in this build, so no file is run and the result is null.
     */
    public String importScripts(org.json.JSONArray files, String root) {
        return null;
    }

    /** Hands a view's event (its name, for the view of id viewId) to the page's script; dropped while there is no engine. */
    public void handleViewEvent(String event, int viewId) {
        com.meituan.msc.jse.bridge.JSInstance instance = jsInstance;
        if (instance == null) {
            return;
        }
        org.json.JSONArray args = new org.json.JSONArray();
        args.put(event);
        args.put(viewId);
        instance.executeJSFunction("JSBridge", "handleViewEvent", args.toString());
    }

    /** What the engine knows of the pages' performance lists. */
    public com.meituan.msc.mmpviews.perflist.PerfListInfoWrapper getPerfListInfoWrapper() {
        return perfListInfoWrapper;
    }
}
