/*
 * Defines an unchecked exception that can carry an int error code next to the usual message and
 * cause; none of the constructors set the code, so it stays 0 until setErrorCode is called.
 */
package com.meituan.msc.modules.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MSCRuntimeException extends RuntimeException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6725337011727827285L);
    }

    public int errorCode;

    public MSCRuntimeException(String str, Throwable th) {
        // Message and cause are stored by super before the PatchProxy check, so they are in place
        // whichever path the constructor takes; the two constructors below work the same way.
        super(str, th);
        Object[] objArr = {str, th};
        ChangeQuickRedirect changeQuickRedirect = MSCRuntimeException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11432424)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11432424);
        }
    }

    public MSCRuntimeException(String str) {
        super(str);
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = MSCRuntimeException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5212465)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5212465);
        }
    }

    public MSCRuntimeException(Throwable th) {
        super(th);
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect = MSCRuntimeException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 884200)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 884200);
        }
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    /**
     * Returns this so the code can be set inline: throw new
     * MSCRuntimeException(msg).setErrorCode(1001) leaves getErrorCode() returning 1001.
     */
    public MSCRuntimeException setErrorCode(int i) {
        this.errorCode = i;
        return this;
    }
}
