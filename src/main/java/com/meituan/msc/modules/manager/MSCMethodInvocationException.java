/*
 * Defines an unchecked exception with nothing beyond RuntimeException's message, cause and
 * message-plus-cause constructors, giving callers a distinct type to throw and catch.
 */
package com.meituan.msc.modules.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MSCMethodInvocationException extends RuntimeException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-9081550995769934399L);
    }

    public MSCMethodInvocationException(String str) {
        super(str);
        // super(str) runs before the PatchProxy check, as Java requires, so the message is already
        // set even when accessDispatch is taken and the rest of the body is skipped; the other two
        // constructors follow the same order.
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = MSCMethodInvocationException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13732125)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13732125);
        }
    }

    public MSCMethodInvocationException(Throwable th) {
        // With only a cause, RuntimeException sets the message to th.toString(), or to null when
        // th is null.
        super(th);
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect = MSCMethodInvocationException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3644384)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3644384);
        }
    }

    public MSCMethodInvocationException(String str, Throwable th) {
        super(str, th);
        Object[] objArr = {str, th};
        ChangeQuickRedirect changeQuickRedirect = MSCMethodInvocationException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11875365)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11875365);
        }
    }
}
