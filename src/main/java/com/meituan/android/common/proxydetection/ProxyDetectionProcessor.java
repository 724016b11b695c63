/*
 * Exposes a deprecated proxy check that returns MTGuard.isProxy unless PatchProxy supplies a
 * replacement result first, plus a startDetection method that does nothing.
 */
package com.meituan.android.common.proxydetection;

import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class ProxyDetectionProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        PaladinResolver.register("bc03628b413b37c64b6c279b339307c4");
    }
    @Deprecated
    public static boolean getIsProxy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ProxyDetectionProcessor.changeQuickRedirect;
        // When PatchProxy reports support for this call, the boolean comes from accessDispatch and
        // MTGuard is never queried.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "801fd43f2287ab8639fae8e5de886e52", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "801fd43f2287ab8639fae8e5de886e52")).booleanValue();
        }
        return MTGuard.isProxy();
    }

    /**
     * Has an empty body, so getIsProxy does not depend on calling it first.
     */
    @Deprecated
    public static void startDetection() {
    }
}
