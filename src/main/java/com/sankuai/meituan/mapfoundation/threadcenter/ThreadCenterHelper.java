/*
 * Two static helpers that first ask PatchProxy whether a patch replaces them; if so they return
 * the dispatched result cast to Thread or Executor, and otherwise they delegate to c. The only
 * shared state is the static changeQuickRedirect field.
 */
package com.sankuai.meituan.mapfoundation.threadcenter;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.c;

import java.util.concurrent.Executor;

public class ThreadCenterHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("c899126ca02c0f515ccb74ae5b87db77");
    }

    public static Thread newThread(Runnable runnable, String name) {
        Object[] args = {runnable, name};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Hot-patch dispatch, if a patch is installed for this method
        if (PatchProxy.isSupport(args, null, redirect, 8717029)) {
            return (Thread) PatchProxy.accessDispatch(args, null, redirect, 8717029);
        }
        // The arguments go to c.a in swapped order, name first and runnable second.
        return c.a(name, runnable);
    }

    public static Executor getExecutor() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11684925)) {
            return (Executor) PatchProxy.accessDispatch(args, null, redirect, 11684925);
        }
        return c.b();
    }
}
