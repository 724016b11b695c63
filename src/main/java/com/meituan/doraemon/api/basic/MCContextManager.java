/*
 * Process-wide registry that maps a window object to its MCContext. The single instance is created
 * lazily by the holder class on the first instance() call. get, put and remove are synchronized,
 * so callers on different threads share one map safely. Because the map is a WeakHashMap, an entry
 * disappears once its window key is no longer strongly reachable.
 */
package com.meituan.doraemon.api.basic;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * MCContext 管理类
 */
public class MCContextManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * context字典，弱引用
     */
    public Map<Object, MCContext> contextMap;

    /**
     * 根据window获取MCContext
     *
     * @param window 窗口标识
     * @return MCContext
     */
    public synchronized MCContext get(Object window) {
        if (PatchProxy.isSupport(new Object[]{window}, this, changeQuickRedirect, 5299452)) {
            return (MCContext) PatchProxy.accessDispatch(new Object[]{window}, this, changeQuickRedirect, 5299452);
        }
        if (window == null) {
            return null;
        }
        return contextMap.get(window);
    }

    /**
     * 缓存 MCContext
     *
     * @param window    窗口标识
     * @param mcContext MCContext
     */
    public synchronized void put(Object window, MCContext mcContext) {
        if (PatchProxy.isSupport(new Object[]{window, mcContext}, this, changeQuickRedirect, 4879252)) {
            PatchProxy.accessDispatch(new Object[]{window, mcContext}, this, changeQuickRedirect, 4879252);
            return;
        }
        // A null window or context is ignored, so get never returns a stored null; putting the
        // same window again replaces the earlier context.
        if (mcContext == null || window == null) {
            return;
        }
        contextMap.put(window, mcContext);
    }

    /**
     * 移除 MCContext
     *
     * @param window 窗口标识
     */
    public synchronized void remove(Object window) {
        if (PatchProxy.isSupport(new Object[]{window}, this, changeQuickRedirect, 2768503)) {
            PatchProxy.accessDispatch(new Object[]{window}, this, changeQuickRedirect, 2768503);
            return;
        }
        if (window == null) {
            return;
        }
        contextMap.remove(window);
    }

    private MCContextManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3352933)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3352933);
            return;
        }
        // WeakHashMap is not thread-safe on its own, so every access goes through the synchronized
        // methods above.
        contextMap = new WeakHashMap<>();
    }

    public static MCContextManager instance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12614544)) {
            return (MCContextManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12614544);
        }
        return SingletonInstance.instance;
    }

    static {
        Paladin.record(8931296441360907807L);
    }

    /**
     * Holder idiom: the JVM initializes this class, and so the manager, once and only on first
     * use, without extra locking.
     */
    private static class SingletonInstance {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final MCContextManager instance = new MCContextManager();
    }
}
