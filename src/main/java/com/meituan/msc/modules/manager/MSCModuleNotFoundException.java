/*
 * Defines an unchecked exception that adds nothing to RuntimeException beyond its own type, with
 * message, cause and message-plus-cause constructors, so callers can catch it apart from other
 * runtime errors.
 */
package com.meituan.msc.modules.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MSCModuleNotFoundException extends RuntimeException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4576094802717744941L);
    }

    public MSCModuleNotFoundException(String str, Throwable th) {
        super(str, th);
        // The super call sets message and cause first, so they hold even when PatchProxy takes the
        // dispatch path and the remaining body is skipped.
        Object[] objArr = {str, th};
        ChangeQuickRedirect changeQuickRedirect = MSCModuleNotFoundException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9581442)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9581442);
        }
    }

    public MSCModuleNotFoundException(String str) {
        super(str);
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = MSCModuleNotFoundException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8451603)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8451603);
        }
    }

    public MSCModuleNotFoundException(Throwable th) {
        // Given only a cause, the message becomes th.toString(), or null if th is null.
        super(th);
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect = MSCModuleNotFoundException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6230555)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6230555);
        }
    }
}
