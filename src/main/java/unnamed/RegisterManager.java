/*
 * Keeps an ordered registry of filters and returns the first one whose isAllowed accepts a given
 * key. register prepends, so findAllowed checks the most recently registered filter first, and
 * unregister removes by equals. The list is a CopyOnWriteArrayList, so findAllowed iterates a
 * snapshot, and a registration made during a lookup does not throw
 * ConcurrentModificationException.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 注册管理类
 */
public class RegisterManager<K, T extends ItemFilter2<K>> {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8381880576896385271L);
    }

    /**
     * 配置列表
     */
    public List<T> items;

    public RegisterManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = RegisterManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5614952)) {
            PatchProxy.accessDispatch(args, this, redirect, 5614952);
            return;
        }
        items = new CopyOnWriteArrayList<>();
    }


    /**
     * 查找允许的配置
     *
     * @param item - 要判断的项
     * @return 第一个满足要求的配置项
     */
    @Nullable
    public T findAllowed(K item) {
        Object[] args = {item};
        ChangeQuickRedirect redirect = RegisterManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1112292)) {
            return (T) PatchProxy.accessDispatch(args, this, redirect, 1112292);
        }
        // Stays null when the list is empty or no filter accepts the key.
        T allowed = null;
        for (T filter : items) {
            if (filter != null && filter.isAllowed(item)) {
                allowed = filter;
                break;
            }
        }
        return allowed;
    }

    /**
     * 注册配置，新注册的配置放在最前面
     *
     * @param item 要注册的配置
     */
    public void register(T item) {
        Object[] args = {item};
        ChangeQuickRedirect redirect = RegisterManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7820026)) {
            PatchProxy.accessDispatch(args, this, redirect, 7820026);
            return;
        }
        // Null items and items already present (by equals) are ignored; inserting at index 0 makes
        // a newer filter win over older ones that accept the same key.
        if (item != null && !items.contains(item)) {
            items.add(0, item);
        }
    }

    /**
     * 注销配置
     *
     * @param item 要注销的配置
     */
    public void unregister(T item) {
        Object[] args = {item};
        ChangeQuickRedirect redirect = RegisterManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4892412)) {
            PatchProxy.accessDispatch(args, this, redirect, 4892412);
            return;
        }
        // Removing an item that is not in the list changes nothing.
        if (item != null) {
            items.remove(item);
        }
    }


    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = RegisterManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13569976)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 13569976);
        }

        return "RegisterManager{" +
                "mList=" + items +
                '}';
    }
}
