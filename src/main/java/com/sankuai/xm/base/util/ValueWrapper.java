/*
 * Holds one mutable reference of type T, which getValue and setValue read and replace directly,
 * with no copying or locking.
 */
package com.sankuai.xm.base.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ValueWrapper<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private T mValue;

    /**
     * Starts empty: getValue returns null until setValue is called.
     */
    public ValueWrapper() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e994fdaceecec6c3bac6bad714f429b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e994fdaceecec6c3bac6bad714f429b4");
            return;
        }
        this.mValue = null;
    }

    public ValueWrapper(T value) {
        Object[] args = {value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f89a6dc694903824141b8068ac2df888", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f89a6dc694903824141b8068ac2df888");
            return;
        }
        this.mValue = value;
    }

    public T getValue() {
        return this.mValue;
    }

    /**
     * null is accepted and simply stored.
     */
    public void setValue(T value) {
        this.mValue = value;
    }
}
