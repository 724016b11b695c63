/*
 * Holds a shared index and version pair and pushes each accepted change to registered listeners.
 * update replaces the pair only when the new version is strictly larger. It then calls every
 * non-null listener inside the same synchronized call. reset clears listeners together with the
 * pair, so listeners must be added again after it.
 */
package com.sankuai.merchant.home.modulemgr;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 为多个模块提供状态流转通知。
 */
public class ModuleStateManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("bf6da4092b8b653d9dee8f65bc2c69c9");
    }

    /**
     * Eagerly created instance returned by getInstance. The constructor is also public, and any
     * instance built with it keeps its own listeners and state.
     */
    private static ModuleStateManager instance = new ModuleStateManager();
    private List<Listener> listeners;
    private int index;
    /**
     * Version of the last accepted update. It starts at 0, so the first update needs a version of
     * at least 1 to take effect.
     */
    private long version;

    public ModuleStateManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ModuleStateManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3365bb10f94b590492490f805aa29b82", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3365bb10f94b590492490f805aa29b82");
            return;
        }
        //          默认索引
        this.index = 0;
        this.version = 0;
        listeners = new ArrayList<>();
    }

    public static ModuleStateManager getInstance() {
        return instance;
    }

    public interface Listener {

        /**
         * Receives the index and version just stored, while update still holds this manager's
         * lock.
         */
        void onChanged(int index, long version);
    }

    /**
     * 更新状态，仅当版本号更新时生效
     *
     * @param index   状态游标
     * @param version 状态对应的版本号
     */
    public synchronized void update(int index, long version) {
        Object[] objArr = {Integer.valueOf(index), Long.valueOf(version)};
        ChangeQuickRedirect changeQuickRedirect = ModuleStateManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1214723fe446aa5804b4f32a5e0d7a47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1214723fe446aa5804b4f32a5e0d7a47");
            return;
        }
        // From version 0, update(3, 5) stores index 3 and notifies. After that, update(1, 5) and
        // update(1, 4) are both ignored, so an equal or older version never notifies.
        if (version > this.version) {
            this.index = index;
            this.version = version;
            notifyListeners();
        }
    }

    private void notifyListeners() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ModuleStateManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "12458a21b83760cbffa9e4ee0247d590", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "12458a21b83760cbffa9e4ee0247d590");
            return;
        }
        // Listeners run in insertion order on the thread that called update. onChanged must not
        // add or remove listeners while this for-each walks the ArrayList.
        for (Listener listener : listeners) {
            if (listener != null) {
                listener.onChanged(index, version);
            }
        }
    }

    public int getIndex() {
        return index;
    }

    public void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ModuleStateManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "60298ad61b07a8af52a54a3df69fcd91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "60298ad61b07a8af52a54a3df69fcd91");
            return;
        }
        // Listeners are dropped along with the state, so owners that still need callbacks must
        // register again.
        listeners.clear();
        version = 0;
        index = 0;
    }

    /**
     * 添加监听
     */
    public void addListener(Listener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect = ModuleStateManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2a35f425126169997f93fdb118590899", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2a35f425126169997f93fdb118590899");
        } else {
            // There is no duplicate check, so a listener added twice receives each change twice.
            listeners.add(listener);
        }
    }

    /**
     * 移除监听
     */
    public void removeListener(Listener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect = ModuleStateManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2ce1842f49a65f541cf671c3f8390608", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2ce1842f49a65f541cf671c3f8390608");
        } else {
            // Removes only the first matching entry, so a listener added twice still receives
            // changes once after one removal.
            listeners.remove(listener);
        }
    }
}
