/*
 * Lazily created singleton that reports whether the running app is debuggable, by testing
 * FLAG_DEBUGGABLE in the application info flags of the application context reached through a.a().
 */
package com.sankuai.merchant.launcher.app;

import android.content.pm.ApplicationInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DebugModeChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("51627a228735b8cb1984f30167c3a40f");
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final DebugModeChecker INSTANCE = new DebugModeChecker();
    }

    public static DebugModeChecker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isDebuggable() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "113eb0f50a9b434aa0d87d463f24c8e9", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "113eb0f50a9b434aa0d87d463f24c8e9")).booleanValue();
        }
        // Any exception while reaching the context or its info yields false instead of
        // propagating.
        try {
            return (com.meituan.android.singleton.a.a().getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
