/*
 * A checked exception that carries a reason and an optional cause. Each constructor first calls
 * the superclass, then offers a patch dispatcher the chance to run substitute code. The static
 * info method returns fixed text unless a patch supplies its own.
 */
package com.sankuai.xm.base.service;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 服务不可用时抛出的异常。
 */
public class ServiceNotAvailableException extends Exception {
    /**
     * Shared by every method here, and passed to each patch check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("ff06b1175ef1968aad953a3008803a6a");
    }

    public static String info() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ServiceNotAvailableException.changeQuickRedirect;
        // When a patch claims this method, its returned string replaces the fixed text below.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15225394)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15225394);
        }
        return "service auto installed.";
    }

    public ServiceNotAvailableException(String reason) {
        super(reason);
        Object[] args = {reason};
        ChangeQuickRedirect changeQuickRedirect = ServiceNotAvailableException.changeQuickRedirect;
        // Java requires super first, so any patched code runs after the message is already set;
        // its result is ignored.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 715505)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 715505);
        }
    }

    public ServiceNotAvailableException(String reason, Throwable throwable) {
        // The throwable becomes the cause reported by getCause.
        super(reason, throwable);
        Object[] args = {reason, throwable};
        ChangeQuickRedirect changeQuickRedirect = ServiceNotAvailableException.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2483549)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2483549);
        }
    }
}
