/*
 * Wraps a list so a wheel picker can ask how many entries there are and fetch one by position,
 * answering null instead of throwing when the list is missing or the index falls outside it. The
 * constructor, count and item methods each offer the call to the patch proxy first, and run their
 * own body only when the proxy does not take it.
 */
package com.sankuai.merchant.platform.fast.widget.wheelpickerdialog.adpater;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stored by reference, not copied; may be null.
     */
    private List<? extends T> items;

    static {
        com.meituan.android.paladin.b.a("746ff510478590d3cb5b16e7d692bc61");
    }

    public ArrayWheelAdapter(List<? extends T> items) {
        // Robust hot-patch dispatch
        Object[] args = {items};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f424ff2445b9c8f003709a3c1d35d5b3",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f424ff2445b9c8f003709a3c1d35d5b3");
            return;
        }
        this.items = items;
    }

    public List<? extends T> getItems() {
        return items;
    }

    @Override
    public int getItemsCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3fffc2fb6ea0172345480b77ad92643d",
                4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, false,
                    "3fffc2fb6ea0172345480b77ad92643d");
        }
        // A null list counts as zero items rather than throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int index) {
        Object[] args = {index};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9fa809a67df9f430a4de26eb885b1a31",
                4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(args, this, redirect, false,
                    "9fa809a67df9f430a4de26eb885b1a31");
        }
        if (items == null) {
            return null;
        }
        // With 3 items, index 3 or -1 fails this check and yields null instead of an
        // IndexOutOfBoundsException.
        if (index >= 0 && index < getItemsCount()) {
            return items.get(index);
        }
        return null;
    }
}
