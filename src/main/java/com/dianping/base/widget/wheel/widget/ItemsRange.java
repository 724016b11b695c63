/*
 * Describes a run of consecutive integer positions by its first index and its count. getLast
 * derives the inclusive end from these, and contains tests a value against both ends. Each method
 * that has a patch hook first asks PatchProxy whether a patch handles the call; if so, it returns
 * the dispatched result instead of running its own body.
 */
package com.dianping.base.widget.wheel.widget;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemsRange {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int first;
    public int count;

    static {
        a.c(-5460785299943655681L);
    }

    /**
     * Delegates to the two-argument constructor first, so both fields are already 0 when the patch
     * hook is consulted. No early return is needed because nothing follows the hook.
     */
    public ItemsRange() {
        this(0, 0);
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 4452204)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 4452204);
        }
    }

    public ItemsRange(int first, int count) {
        Object[] objArr = {new Integer(first), new Integer(count)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 9262611)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 9262611);
            return;
        }
        this.first = first;
        this.count = count;
    }

    /**
     * Both ends are inclusive. For first 3 and count 4, getLast is 6, so 3 through 6 return true
     * and 7 returns false. With count 0, getLast is first - 1, so no value is contained.
     */
    public boolean contains(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, redirect, 12641218) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 12641218)).booleanValue() : i >= getFirst() && i <= getLast();
    }

    public int getCount() {
        return this.count;
    }

    public int getFirst() {
        return this.first;
    }

    /**
     * For first 10 and count 1, this gives 10 + 1 - 1 = 10, so a single-item range ends where it
     * starts.
     */
    public int getLast() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, redirect, 1245030) ? ((Integer) PatchProxy.accessDispatch(objArr, this, redirect, 1245030)).intValue() : (getFirst() + getCount()) - 1;
    }
}
