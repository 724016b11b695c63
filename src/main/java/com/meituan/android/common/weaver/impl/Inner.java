/*
 * Holds one shared shell reference, marked volatile so a value assigned on one thread is visible
 * to readers on others, plus a guard that callers run on a shell before using it.
 */
package com.meituan.android.common.weaver.impl;

import com.meituan.android.common.weaver.impl.utils.FFPDebugger;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Inner {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile IShell shell;

    static {
        a.c(-6212692427442851621L);
    }

    /**
     * shell不为空返回false；为空时，debug下抛异常，否则返回true
     */
    public static boolean checkNull(IShell shell) {
        Object[] args = {shell};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12065818)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 12065818)).booleanValue();
        }
        // This tests the argument, not the static field of the same name, so callers must pass the
        // reference they just read.
        if (shell != null) {
            return false;
        }
        if (FFPDebugger.isDebug()) {
            throw new IllegalStateException("shell is null");
        }
        // Release builds report null as true instead of throwing, so callers must stop on true.
        return true;
    }
}
