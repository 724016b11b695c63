package com.sankuai.merchant.home.modulemgr;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide holder of the selected tab index and the timestamp of the update that set it. It is
 * created eagerly when the class loads.
 */
public class ModuleManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ModuleManager instance;
    public int tabIndex;
    public long timestamp;
    public List<TabChangeListener> listeners;
    /** The home modules registered under their keys; a later registration replaces an earlier one. */
    public final Map<String, ManagedModule> modules = new LinkedHashMap<>();
    private int todoCount;
    private long todoTimestamp;

    static {
        com.meituan.android.paladin.b.a("bf6da4092b8b653d9dee8f65bc2c69c9");
        instance = new ModuleManager();
    }

    public ModuleManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10562740)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10562740);
            return;
        }
        // Timestamp 0 means no update has been accepted yet, so the first accepted update must
        // carry a timestamp above 0.
        this.tabIndex = 0;
        this.timestamp = 0L;
        this.listeners = new ArrayList();
    }

    public static ModuleManager getInstance() {
        return instance;
    }

    // Only an update newer than the current one replaces the state and notifies listeners.
    public synchronized void update(int tabIndex, long timestamp) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(tabIndex), new Long(timestamp)}, this, changeQuickRedirect, 1482881)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(tabIndex), new Long(timestamp)}, this, changeQuickRedirect, 1482881);
            return;
        }
        // The comparison is strict, so a repeat of the current timestamp or an older one is
        // dropped without notifying. For example, at 100 an update stamped 100 or 99 changes
        // nothing.
        if (timestamp > this.timestamp) {
            this.tabIndex = tabIndex;
            this.timestamp = timestamp;
            // Listeners run synchronously while this object's lock is held.
            notifyListeners();
        }
    }

    private void notifyListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15592558)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15592558);
            return;
        }
        for (TabChangeListener tabChangeListener : this.listeners) {
            // Null entries can be added through addListener and are skipped here.
            if (tabChangeListener != null) {
                tabChangeListener.onChanged2(this.tabIndex, this.timestamp);
            }
        }
    }

    public int getTabIndex() {
        return this.tabIndex;
    }

    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3312832)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3312832);
            return;
        }
        // Registered modules clear their data, then are dropped with the listeners, so callers
        // must register again after a reset. The zero timestamp lets any positive update through
        // again.
        for (ManagedModule module : this.modules.values()) {
            module.reset();
        }
        this.modules.clear();
        this.listeners.clear();
        this.timestamp = 0L;
        this.todoTimestamp = 0L;
        this.tabIndex = 0;
    }

    public void addListener(TabChangeListener tabChangeListener) {
        if (PatchProxy.isSupport(new Object[]{tabChangeListener}, this, changeQuickRedirect, 5613065)) {
            PatchProxy.accessDispatch(new Object[]{tabChangeListener}, this, changeQuickRedirect, 5613065);
        } else {
            this.listeners.add(tabChangeListener);
        }
    }

    public interface TabChangeListener {
        void onChanged2(int tabIndex, long timestamp);
    }

    /**
     * A home module that hears the count and its timestamp: the to-do order count that
     * {@link #notifyTodoCount} passes on. A module overrides the name it reads it under.
     */
    public interface ModuleListener extends TabChangeListener {
        @Override
        default void onChanged2(int count, long timestamp) {
            onTodoCountChanged(count, timestamp);
            onIndexChanged(count);
        }

        default void onTodoCountChanged(int count, long timestamp) {
            onOrderCountChanged(count, timestamp);
        }

        default void onOrderCountChanged(int count, long timestamp) {
        }

        default void onIndexChanged(int count) {
        }
    }

    /** Adds a module once; a repeat registration is ignored. */
    public synchronized void register(ModuleListener listener) {
        if (listener != null && !this.listeners.contains(listener)) {
            addListener(listener);
        }
    }

    public synchronized void unregister(ModuleListener listener) {
        this.listeners.remove(listener);
    }

    public synchronized void registerModule(String key, ManagedModule module) {
        if (key != null && module != null) {
            this.modules.put(key, module);
        }
    }

    /** A new to-do count: kept and passed on only when newer than the one held. */
    public synchronized void notifyTodoCount(int count, long timestamp) {
        if (timestamp > this.todoTimestamp) {
            this.todoCount = count;
            this.todoTimestamp = timestamp;
            for (TabChangeListener tabChangeListener : this.listeners) {
                if (tabChangeListener instanceof ModuleListener) {
                    tabChangeListener.onChanged2(this.todoCount, this.todoTimestamp);
                }
            }
        }
    }
}
