/*
 * Singleton ClassProvider that returns the delayed-init action implementation class held by
 * MMPEnvHelper. A patch hook is checked first and, when it accepts the call, supplies the Class
 * instead.
 */
package com.meituan.mmp.main;

import com.meituan.mmp.lib.utils.ClassProviders;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DelayedInitClassProvider implements ClassProviders.ClassProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built at class load; getInstance only hands out this one object.
     */
    private static final DelayedInitClassProvider instance = new DelayedInitClassProvider();

    public static ClassProviders.ClassProvider getInstance() {
        return instance;
    }

    @Override
    public Class provideClass() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DelayedInitClassProvider.changeQuickRedirect;
        // Robust 热修复：若有补丁则转发给补丁实现
        if (PatchProxy.isSupport(args, this, redirect, false, "329a072944963638d36bda2e0520cdf5",
                4611686018427387904L)) {
            return (Class) PatchProxy.accessDispatch(args, this, redirect, false,
                    "329a072944963638d36bda2e0520cdf5");
        }
        // Whatever MMPEnvHelper returns, null included, is passed to the caller unchanged.
        return MMPEnvHelper.getDelayInitActionImpl();
    }

}
