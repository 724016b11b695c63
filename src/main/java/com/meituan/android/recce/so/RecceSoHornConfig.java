/*
 * Holds the dynamic-library settings: whether dynamic loading is enabled, whether to downgrade
 * when no cached library exists, and a timeout. The @Keep annotation keeps the class and its
 * members through code shrinking.
 */
package com.meituan.android.recce.so;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class RecceSoHornConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This value is never assigned to timeout in this class. A new instance reports a timeout of 0
     * until setTimeout is called.
     */
    public static final long defaultTimeOut = 6000;
    public boolean downgradeWhenNoSoCache;
    public boolean enableDynamicSo;
    public long timeout;

    static {
        com.meituan.android.paladin.a.c(-2219648574874467077L);
    }

    public long getTimeout() {
        return this.timeout;
    }

    public boolean isDowngradeWhenNoSoCache() {
        return this.downgradeWhenNoSoCache;
    }

    public boolean isEnableDynamicSo() {
        return this.enableDynamicSo;
    }

    public void setDowngradeWhenNoSoCache(boolean downgradeWhenNoSoCache) {
        this.downgradeWhenNoSoCache = downgradeWhenNoSoCache;
    }

    public void setEnableDynamicSo(boolean enableDynamicSo) {
        this.enableDynamicSo = enableDynamicSo;
    }

    public void setTimeout(long timeout) {
        Object[] params = {new Long(timeout)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Only setTimeout goes through the patch proxy. When a patch covers it, the patched
        // dispatch runs instead and the field is left unassigned.
        if (PatchProxy.isSupport(params, this, redirect, 251264)) {
            PatchProxy.accessDispatch(params, this, redirect, 251264);
            return;
        }
        this.timeout = timeout;
    }
}
