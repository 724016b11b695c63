/*
 * Defines the checked base exception for cache failures; it takes a message, a message and a
 * cause, or only a cause, and passes each straight to Exception.
 */
package com.dianping.videocache.cache;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProxyCacheException extends Exception {
    /**
     * This field is never assigned here, so it stays null unless it is set from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8685387253399636166L);
    }

    public ProxyCacheException(String str) {
        super(str);
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The Exception state is already set by super; a redirect found by PatchProxy.isSupport is
        // then called with the same arguments, and it cannot stop the construction.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12787024)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12787024);
        }
    }

    public ProxyCacheException(String str, Throwable th) {
        super(str, th);
        Object[] objArr = {str, th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11618929)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11618929);
        }
    }

    public ProxyCacheException(Throwable th) {
        super(th);
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9871911)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9871911);
        }
    }
}
