/*
 * Routes resource lookups through one shared proxy. INSTANCE forwards findResource to delegate
 * once one is set. Before that, it prints a notice and returns a shared fallback item whose get
 * hands back the caller's default for any key.
 */
package com.meituan.android.mmpaas;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ResourceItem2;
import unnamed.ResourceLookup3;

public final class MMPaaSServiceProxy implements ResourceLookup3 {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-5555346343870933224L);
    }

    public static final MMPaaSServiceProxy INSTANCE = new MMPaaSServiceProxy();

    /**
     * Null until assigned; each lookup reads it afresh, so calls switch to the real service as
     * soon as it is set.
     */
    public ResourceLookup3 delegate;

    @Override
    public ResourceItem2 findResource(String resourceId) {
        if (PatchProxy.isSupport(new Object[]{resourceId}, this, changeQuickRedirect, 6603573)) {
            return (ResourceItem2) PatchProxy.accessDispatch(new Object[]{resourceId}, this, changeQuickRedirect, 6603573);
        }
        if (delegate == null) {
            System.out.println("prop error: MMPaaS not init");
            return FallbackServiceHolder.fallbackService;
        } else {
            return delegate.findResource(resourceId);
        }
    }

    /**
     * This holder delays creating the fallback until the first lookup made while delegate is null,
     * since the JVM initializes the nested class on its first use.
     */
    private static class FallbackServiceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final ResourceItem2 fallbackService = new ResourceItem2() {
            @Override
            public <T> T get(String key, T defaultValue) {
                System.out.println("get error: service before MMPaaS init");
                return defaultValue;
            }
        };

        public FallbackServiceHolder() {
        }
    }
}
