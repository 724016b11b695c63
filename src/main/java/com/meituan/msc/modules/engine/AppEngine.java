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
    private volatile boolean destroyed;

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

    public com.meituan.msc.modules.update.AppConfigModule u() {
        return getAppConfig();
    }

    /** The runtime this engine runs in: the engine itself. */
    public AppEngine getRuntime() {
        return this;
    }

    public <T> void registerModule(Class<T> type, T module) {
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

    public synchronized void addPage(PageRenderHost page) {
        pages.add(page);
    }

    public synchronized void removePage(PageRenderHost page) {
        pages.remove(page);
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
}
