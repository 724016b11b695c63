/*
 * Defines an unchecked exception with only RuntimeException's message, cause and
 * message-plus-cause constructors, so it differs from other runtime errors by type alone.
 */
package com.meituan.msc.modules.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MSCTypeException extends RuntimeException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8719396256029142691L);
    }

    public MSCTypeException(String str) {
        // super runs first, so the message is set even when PatchProxy dispatches and the rest of
        // the constructor is skipped; the other constructors keep this order.
        super(str);
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = MSCTypeException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7673563)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7673563);
        }
    }

    public MSCTypeException(Throwable th) {
        // With a cause alone, RuntimeException takes th.toString() as the message, or null when th
        // is null.
        super(th);
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect = MSCTypeException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15491907)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15491907);
        }
    }

    public MSCTypeException(String str, Throwable th) {
        super(str, th);
        Object[] objArr = {str, th};
        ChangeQuickRedirect changeQuickRedirect = MSCTypeException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1532002)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1532002);
        }
    }
}
