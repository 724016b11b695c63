/*
 * Defines a checked exception that is a subtype of ProxyCacheException and offers the same three
 * constructor forms, so a catch block can handle this case apart from other cache failures.
 */
package com.dianping.videocache.cache;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InterruptedProxyCacheException extends ProxyCacheException {
    /**
     * This field is never assigned in this class, so it stays null unless it is set from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(5988381250067249059L);
    }

    public InterruptedProxyCacheException(String str) {
        super(str);
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The superclass constructor has already run; if PatchProxy.isSupport reports a redirect
        // for this constructor's id, the arguments are passed on as well, in addition to the
        // normal construction rather than instead of it.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9382916)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9382916);
        }
    }

    public InterruptedProxyCacheException(String str, Throwable th) {
        super(str, th);
        Object[] objArr = {str, th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1843998)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1843998);
        }
    }

    public InterruptedProxyCacheException(Throwable th) {
        super(th);
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10858797)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10858797);
        }
    }
}
