/*
 * Holds one shared registry, created lazily under double-checked locking, whose map from string
 * keys to EventNotifier objects is read under the registry's own lock. Every method first asks
 * PatchProxy whether it should take the call, and if so returns what accessDispatch gives instead
 * of running its own body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 任务注册表（单例）
 */
public class TaskRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so a thread that passes the unlocked null check in getInstance sees a fully built
     * registry.
     */
    public static volatile TaskRegistry instance;

    public AtomicLong counter;
    public Set<String> names;
    public ArrayList<Object> items;
    public Map<String, Long> timestamps;
    public Map<String, EventNotifier> entries;

    static {
        com.meituan.android.paladin.a.c(7137540492880935864L);
    }

    public TaskRegistry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2588011)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2588011);
            // This early return skips all field setup below, leaving the collections null.
            return;
        }
        counter = new AtomicLong(0);
        names = new HashSet<>();
        items = new ArrayList<>();
        timestamps = new HashMap<>();
        entries = new HashMap<>();
    }

    /**
     * 获取任务注册表单例
     * @return 任务注册表
     */
    public static TaskRegistry getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 404224)) {
            return (TaskRegistry) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 404224);
        }
        if (instance == null) {
            synchronized (TaskRegistry.class) {
                if (instance == null)
                    instance = new TaskRegistry();
            }
        }
        return instance;
    }

    /**
     * 获取指定 key 对应的事件通知器
     * @param key 事件通知器的 key
     * @return 指定 key 对应的事件通知器
     */
    public EventNotifier getEntry(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 6229058)) {
            return (EventNotifier) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 6229058);
        }
        // Locked on this registry, so the read only agrees with writers that lock the same object;
        // a key with no entry yields null.
        synchronized (this) {
            return entries.get(key);
        }
    }
}
