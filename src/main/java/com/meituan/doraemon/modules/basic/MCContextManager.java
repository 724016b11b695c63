/*
 * Keeps a process-wide registry from arbitrary key objects to MCContext instances. A single lazily
 * created instance holds a WeakHashMap, so an entry disappears once its key is no longer strongly
 * reachable and has been collected. put, remove and get are synchronized on that instance because
 * WeakHashMap itself is not thread-safe. Null keys and null contexts are ignored rather than
 * stored.
 */
package com.meituan.doraemon.modules.basic;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.WeakHashMap;

public class MCContextManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys are matched with their own equals and hashCode. A context that strongly references its
     * own key keeps that entry alive.
     */
    private Map<Object, MCContext> contextMap;

    /**
     * 单例声明并初始化
     **/
    private static class SingletonInstance {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when this holder class is first initialized, which the JVM does on the first
         * call to instance(), so creation is lazy and needs no explicit lock.
         */
        private static final MCContextManager instance = new MCContextManager();

        public SingletonInstance() {
        }
    }

    private MCContextManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de84de4bb8328d2b62e406f100b0660c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de84de4bb8328d2b62e406f100b0660c");
        } else {
            contextMap = new WeakHashMap<>();
        }
    }

    /**
     * 单例实例获取
     *
     * @return singleton instance
     */
    public static MCContextManager instance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bb249a399e54ddc9c4463637bd2f5135", 4611686018427387904L)) {
            return (MCContextManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bb249a399e54ddc9c4463637bd2f5135");
        } else {
            return SingletonInstance.instance;
        }
    }

    /**
     * 注册
     */
    public synchronized void put(Object key, MCContext context) {
        if (PatchProxy.isSupport(new Object[]{key, context}, this, changeQuickRedirect, false, "38879db6ca18fcf43cb3db81c47bbd37", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, context}, this, changeQuickRedirect, false, "38879db6ca18fcf43cb3db81c47bbd37");
            return;
        }
        // A null argument makes this a no-op; a second put with an equal key replaces the earlier
        // context.
        if (context == null || key == null) {
            return;
        }
        contextMap.put(key, context);
    }

    /**
     * 反注册
     */
    public synchronized void remove(Object key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "b92284fa1579198f21693ac5a391127e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "b92284fa1579198f21693ac5a391127e");
            return;
        }
        if (key == null) {
            return;
        }
        contextMap.remove(key);
    }

    /**
     * 获取
     */
    public synchronized MCContext get(Object key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "467b91c43670d7277f87b3c2c37143b8", 4611686018427387904L)) {
            return (MCContext) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "467b91c43670d7277f87b3c2c37143b8");
        } else {
            // Returns null for a null key, and also for a key that was never registered, was
            // removed, or has been collected.
            if (key == null) {
                return null;
            }
            return contextMap.get(key);
        }
    }
}
