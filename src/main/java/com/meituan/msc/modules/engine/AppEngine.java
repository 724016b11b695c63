package com.meituan.msc.modules.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.PageRenderHost;

/**
 * Plain stand-in for the MSC runtime of one mini program (its JavaScript engine, page stack and modules): the
 * engine itself is a host that is not part of this build. It keeps the program's id and the modules registered
 * for it, and hands each module out by its class.
 */
public class AppEngine {
    private final String appId;
    private final Map<Class<?>, Object> modules = new ConcurrentHashMap<>();
    /** The pages of the program's stack, bottom first. */
    private final List<PageRenderHost> pages = new ArrayList<>();
    public volatile boolean destroyed;
    private int historyPageCount;

    /** Whether the program's pages may show and hide the MSC loading view themselves. */
    public boolean loadingViewSupported;

    /** Whether the program uses the newer loading view flow. */
    public boolean newLoadingFlow;

    /** Whether pages are laid out for the screen size (screen adaptation). */
    public boolean screenAdaptEnabled;

    /** The tag the runtime's log lines carry. */
    public final String logTag;

    public AppEngine(String appId) {
        this.appId = appId;
        this.logTag = "MSC-" + appId;
    }

    public String getAppId() {
        return appId;
    }

    /** The program's id, under the names some callers use. */
    public String getMscAppId() {
        return appId;
    }

    public String v() {
        return appId;
    }

    /** The program's app config, when the runtime has loaded it. */
    public com.meituan.msc.modules.update.AppConfigModule getAppConfig() {
        return getModule(com.meituan.msc.modules.update.AppConfigModule.class);
    }

    /** The program's render settings (which renderer each page uses): its app config, or an empty one. */
    public com.meituan.msc.modules.update.AppConfigModule getRenderConfig() {
        com.meituan.msc.modules.update.AppConfigModule config = getAppConfig();
        return config != null ? config : new com.meituan.msc.modules.update.AppConfigModule(null);
    }

    public com.meituan.msc.modules.update.AppConfigModule u() {
        return getAppConfig();
    }

    private final com.meituan.msc.modules.update.PackageModule packageModule = new com.meituan.msc.modules.update.PackageModule();

    /** The code packages this program has loaded. */
    public com.meituan.msc.modules.update.PackageModule getPackageModule() {
        return packageModule;
    }

    private com.meituan.msc.modules.reporter.MSCReporter reporter;

    /** The runtime's reporter: its records carry the program's id. */
    public synchronized com.meituan.msc.modules.reporter.MSCReporter n0() {
        if (reporter == null) {
            reporter = new com.meituan.msc.modules.reporter.MSCReporter();
            reporter.commonTag("mscAppId", appId);
        }
        return reporter;
    }

    private volatile com.meituan.msc.modules.service.MSCEngineType engineType = com.meituan.msc.modules.service.MSCEngineType.V8;
    private final com.meituan.msc.modules.page.render.webview.WebViewModule webViewModule = new com.meituan.msc.modules.page.render.webview.WebViewModule();

    /** The JavaScript engine the program's logic runs on. */
    public com.meituan.msc.modules.service.MSCEngineType getEngineType() {
        return engineType;
    }

    public void setEngineType(com.meituan.msc.modules.service.MSCEngineType engineType) {
        if (engineType != null) {
            this.engineType = engineType;
        }
    }

    /** The program's packages (base, main and sub-packages). */
    public com.meituan.msc.modules.update.PackageModule getAppModule() {
        return packageModule;
    }

    public com.meituan.msc.modules.page.render.webview.WebViewModule getWebViewModule() {
        return webViewModule;
    }

    public com.meituan.msc.modules.reporter.RuntimeErrorReporter getErrorReporter() {
        return new com.meituan.msc.modules.reporter.RuntimeErrorReporter(n0());
    }

    /** What the runtime's reports say about it. */
    public Map<String, Object> getRuntimeInfo() {
        Map<String, Object> info = new java.util.HashMap<>();
        info.put("mscAppId", appId);
        info.put("engineType", engineType.name());
        info.put("destroyed", destroyed);
        return info;
    }

    private volatile long basePreloadTime;

    /** When the runtime was preloaded with the base package (ms), or 0 when it was not. */
    public long getBasePreloadTime() {
        return basePreloadTime;
    }

    public void setBasePreloadTime(long basePreloadTime) {
        this.basePreloadTime = basePreloadTime;
    }

    /** Whether the runtime was destroyed while a page still used it. */
    public volatile boolean runtimeDestroyed;
    /** Why preloading the base package failed, or null. */
    public volatile String preloadError;
    /** Versions of the JavaScript engine and of the runtime build, "unknown" until known. */
    public volatile String engineVersion = "unknown";
    public volatile String buildVersion = "unknown";
    private volatile String preloadStrategy;
    private volatile boolean ready;
    private volatile long libcMemBegin;
    private volatile long javaMemBegin;

    public com.meituan.msc.modules.update.UpdateManager2 getUpdateManager() {
        return new com.meituan.msc.modules.update.UpdateManager2(packageModule);
    }

    /** How the runtime was preloaded after the third stage ("biz", "base", ...), or null. */
    public String getPreloadStrategy() {
        return preloadStrategy;
    }

    public void setPreloadStrategy(String preloadStrategy) {
        this.preloadStrategy = preloadStrategy;
    }

    /** Whether the runtime has loaded its base package and can run a page. */
    public boolean isReady() {
        return ready && !destroyed;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /** Native (libc) and Java memory in bytes when the runtime started, for the keep-alive reports. */
    public long getLibcMemBegin() {
        return libcMemBegin;
    }

    public long getJavaMemBegin() {
        return javaMemBegin;
    }

    public void setMemBegin(long libcMem, long javaMem) {
        this.libcMemBegin = libcMem;
        this.javaMemBegin = javaMem;
    }

    /** The runtime this engine runs in: the engine itself. */
    public AppEngine getRuntime() {
        return this;
    }

    public <T> void registerModule(Class<T> type, T module) {
        if (module instanceof unnamed.BaseModule) {
            ((unnamed.BaseModule) module).attachRuntime(this);
        }
        modules.put(type, module);
    }

    /** The module registered under type, or one registered under a subtype of it; null if there is none. */
    @SuppressWarnings("unchecked")
    public <T> T getModule(Class<T> type) {
        Object module = modules.get(type);
        if (module == null) {
            for (Object candidate : modules.values()) {
                if (type.isInstance(candidate)) {
                    return (T) candidate;
                }
            }
        }
        return (T) module;
    }

    public <T> T findModule(Class<T> type) {
        return getModule(type);
    }

    /** The module that resolves the program's file paths, or null before one is registered. */
    public com.meituan.msc.lib.interfaces.IFileModule getFileModule() {
        return getModule(com.meituan.msc.lib.interfaces.IFileModule.class);
    }

    /** The same as {@link #getModule(Class)}, under the short name some callers use. */
    public <T> T Y(Class<T> type) {
        return getModule(type);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        modules.clear();
    }

    private volatile boolean markedForDestroy;
    private volatile RuntimeDestroyReason destroyReason;

    /** Marks the runtime to be destroyed instead of kept alive once its pages close. */
    public void markForDestroy(boolean marked) {
        markedForDestroy = marked;
    }

    public void setDestroyReason(RuntimeDestroyReason reason) {
        destroyReason = reason;
    }

    /** Destroys the runtime for the reason given; with keepAlive it stays alive instead, unless it was marked for destroy. */
    public void destroy(boolean keepAlive, String reason) {
        if (keepAlive && !markedForDestroy) {
            return;
        }
        android.util.Log.i(logTag, "destroy runtime, reason: " + reason
                + (destroyReason != null ? ", marked reason: " + RuntimeDestroyReason.toString(destroyReason) : ""));
        destroy();
    }

    /** The page config (loading view modes and the like) of the program: its app config, or an empty one. */
    public com.meituan.msc.modules.update.AppConfigModule getPageConfigModule() {
        return getRenderConfig();
    }

    /** The program's page stack, under the name the loading views use. */
    public unnamed.PageManager getPageModuleManager() {
        return getPageManager();
    }

    public synchronized void addPage(PageRenderHost page) {
        pages.add(page);
        historyPageCount++;
    }

    public synchronized void removePage(PageRenderHost page) {
        pages.remove(page);
    }

    /** How many pages the runtime has opened in all, closed ones included. */
    public synchronized int getHistoryPageCount() {
        return historyPageCount;
    }

    public synchronized int getPageCount() {
        return pages.size();
    }

    public synchronized PageRenderHost getPageRenderHost(int pageId) {
        for (PageRenderHost page : pages) {
            if (page.getId() == pageId) {
                return page;
            }
        }
        return null;
    }

    /** The page on top of the stack, or null when there is none. */
    public synchronized PageRenderHost getCurrentPageRenderHost() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    private volatile RuntimeSource runtimeSource = RuntimeSource.NEW;

    /** How this runtime came to be (see {@link AppEngineManager}); NEW until it is preloaded or kept alive. */
    public RuntimeSource getRuntimeSource() {
        return runtimeSource;
    }

    public void setRuntimeSource(RuntimeSource runtimeSource) {
        this.runtimeSource = runtimeSource;
    }

    /**
     * Asks the runtime's JavaScript engine for its runtime info (engine index and time); listener gets null, as no
     * JavaScript engine runs here (see the service engine module).
     */
    public void getRuntimeInfo(com.meituan.msc.modules.service.RuntimeInfoListener listener) {
        requestRuntimeInfo(listener);
    }

    public void requestRuntimeInfo(com.meituan.msc.modules.service.RuntimeInfoListener listener) {
        if (listener != null) {
            listener.onResult(null);
        }
    }

    private final unnamed.PageManager pageManager = new unnamed.PageManager(this);
    private final java.util.Set<Integer> rListPages = java.util.Collections.synchronizedSet(new java.util.HashSet<Integer>());
    private com.meituan.msc.modules.reporter.RenderReporter renderReporter;
    private com.meituan.msc.jse.bridge.queue.ReactQueueConfiguration queueSpec;

    /** Figures the runtime adds to its reports (e.g. the rendering cache's status), or null before any. */
    public Map<String, Object> extraMetrics;

    /** The program's page stack. */
    public unnamed.PageManager getPageManager() {
        return pageManager;
    }

    /** The meta info of the release the runtime uses, or null before it is fetched. */
    public unnamed.AppInfo5 getAppInfo() {
        return packageModule.getMetaInfo();
    }

    /** Whether the runtime is alive (not destroyed). */
    public boolean hasActiveInstance() {
        return !destroyed;
    }

    /** The reporter of the program's page renderers. */
    public synchronized com.meituan.msc.modules.reporter.RenderReporter getRenderReporter() {
        if (renderReporter == null) {
            renderReporter = new com.meituan.msc.modules.reporter.RenderReporter();
            renderReporter.commonTag("mscAppId", appId);
        }
        return renderReporter;
    }

    /** The threads the program's renderers work on by default: the main thread and queue threads. */
    public synchronized com.meituan.msc.jse.bridge.queue.ReactQueueConfiguration getQueueSpec() {
        if (queueSpec == null) {
            queueSpec = new unnamed.MsciQueueConfig(a0());
        }
        return queueSpec;
    }

    private final com.meituan.msc.jse.bridge.queue.QueueThreadExceptionHandler exceptionHandler =
            new com.meituan.msc.jse.bridge.queue.QueueThreadExceptionHandler() {
                @Override
                public void handleException(Exception e) {
                    android.util.Log.e(logTag, "exception in the runtime", e);
                }
            };

    /** What handles the exceptions of the runtime's threads and script loading: logs them under the runtime's tag. */
    public com.meituan.msc.jse.bridge.queue.QueueThreadExceptionHandler a0() {
        return exceptionHandler;
    }

    private com.meituan.msc.modules.update.a appModule;

    /** The runtime's app module: its release, packages and page config. */
    public synchronized com.meituan.msc.modules.update.a W() {
        if (appModule == null) {
            appModule = new com.meituan.msc.modules.update.a(this);
        }
        return appModule;
    }

    /** Whether the runtime runs a development build of the program, served file by file by the dev tools. */
    public volatile boolean developmentApp;

    /** Whether scripts load one file at a time instead of combined: so for a development build. */
    public boolean K0() {
        return developmentApp;
    }

    /** Notes that the page of id pageId made a performance list (RList). */
    public void onRListCreated(int pageId) {
        rListPages.add(pageId);
    }

    /** Whether the page on top of the stack has made a performance list. */
    public boolean hasRListAtCurrentPage() {
        PageRenderHost page = getCurrentPageRenderHost();
        return page != null && rListPages.contains(page.getId());
    }

    /** The JavaScript module of the program's service engine; null while the engine (a host) is absent. */
    public <T extends com.meituan.msc.jse.bridge.JavaScriptModule> T getJSModule(Class<T> moduleClass) {
        return getModule(moduleClass);
    }

    /** Makes the runtime's WebViews; set by the renderer's host, null until then. */
    public com.meituan.msc.modules.page.render.webview.WebViewFactory webViewFactory;

    /** What a WebView of the runtime is made with: the runtime's info. */
    public Map<String, Object> getRuntimeParams() {
        return getRuntimeInfo();
    }

    /** The name the script knows a module by: its @ModuleName, else its class's simple name. */
    private static String moduleNameOf(Object module) {
        com.meituan.msc.modules.manager.ModuleName name = module.getClass().getAnnotation(com.meituan.msc.modules.manager.ModuleName.class);
        return name != null ? name.name() : module.getClass().getSimpleName();
    }

    /** The registered module the script names moduleName; null if none. */
    private Object findModuleByName(String moduleName) {
        for (Object module : modules.values()) {
            if (moduleNameOf(module).equals(moduleName)) {
                return module;
            }
        }
        return null;
    }

    /**
     * Runs a call of the script on a native module: the module's @MSCMethod of that name, given the arguments
     * as a JSON array or one by one. Its result is returned and, when there is one, handed to the callback as text.
     */
    public Object invokeMethod(com.meituan.msc.jse.bridge.ICallFunctionContext context, String moduleName, String methodName,
                               org.json.JSONArray args, unnamed.MessageCallback callback) {
        Object module = findModuleByName(moduleName);
        if (module == null) {
            android.util.Log.w(logTag, "no module " + moduleName + " for " + methodName);
            return null;
        }
        if (context != null) {
            context.getTrace().instant("nativeInvoke");
        }
        int count = args == null ? 0 : args.length();
        for (java.lang.reflect.Method method : module.getClass().getMethods()) {
            if (!method.getName().equals(methodName) || !method.isAnnotationPresent(com.meituan.msc.modules.manager.MSCMethod.class)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] values;
            if (types.length == 1 && types[0] == org.json.JSONArray.class) {
                values = new Object[]{args};
            } else if (types.length == count) {
                values = new Object[count];
                for (int i = 0; i < count; i++) {
                    Object value = args.opt(i);
                    values[i] = value == org.json.JSONObject.NULL ? null : value;
                }
            } else {
                continue;
            }
            try {
                Object result = method.invoke(module, values);
                if (result != null && callback != null) {
                    callback.onMessage(String.valueOf(result));
                }
                return result;
            } catch (Exception e) {
                android.util.Log.e(logTag, "call of " + moduleName + "." + methodName + " failed", e);
                return null;
            }
        }
        android.util.Log.w(logTag, "no @MSCMethod " + moduleName + "." + methodName + " taking " + count + " arguments");
        return null;
    }

    /** The config the script reads for a module: [name, constants, its @MSCMethod names], or null for an unknown module. */
    public org.json.JSONArray getModuleConfig(String moduleName) {
        Object module = findModuleByName(moduleName);
        if (module == null) {
            return null;
        }
        org.json.JSONArray methods = new org.json.JSONArray();
        java.util.Set<String> names = new java.util.TreeSet<>();
        for (java.lang.reflect.Method method : module.getClass().getMethods()) {
            if (method.isAnnotationPresent(com.meituan.msc.modules.manager.MSCMethod.class) && names.add(method.getName())) {
                methods.put(method.getName());
            }
        }
        org.json.JSONArray config = new org.json.JSONArray();
        config.put(moduleName);
        config.put(new org.json.JSONObject());
        config.put(methods);
        return config;
    }

    /** The modules registered with the runtime. */
    public java.util.Collection<Object> getModules() {
        return java.util.Collections.unmodifiableCollection(modules.values());
    }

    private final EventManager eventManager = new EventManager();

    /** The runtime's events. */
    public EventManager getEventManager() {
        return eventManager;
    }

    /** The manager of the program's page containers, once one is registered; null before. */
    public unnamed.PageContainerManager getPageContainerManager() {
        return getModule(unnamed.PageContainerManager.class);
    }

    /** The same as {@link #getPageContainerManager()}, under the name some callers use. */
    public unnamed.PageContainerManager getContainerManager() {
        return getPageContainerManager();
    }

    private unnamed.MscReporter runtimeReporter;

    /** The reporter of the runtime's loading and errors; its records carry the program's tags. */
    public synchronized unnamed.MscReporter getReporter() {
        if (runtimeReporter == null) {
            runtimeReporter = new unnamed.MscReporter(unnamed.PageLoadParams.from(this), this);
        }
        return runtimeReporter;
    }
}
