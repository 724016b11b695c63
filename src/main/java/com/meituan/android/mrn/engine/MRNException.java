/*
 * Unchecked exception for MRN engine errors. Its constructors only pass message and cause to
 * RuntimeException.
 */
package com.meituan.android.mrn.engine;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNException extends RuntimeException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(-5184576798055938505L);
    }

    /**
     * The no-argument form has no patch hook.
     */
    public MRNException() {
    }

    public MRNException(String message) {
        super(message);
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect = MRNException.changeQuickRedirect;
        // The patch check runs after super(), because super() must come first. A patch can only
        // act on an exception whose message and cause are already set.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 549251)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 549251);
        }
    }

    public MRNException(String message, Throwable cause) {
        super(message, cause);
        Object[] objArr = {message, cause};
        ChangeQuickRedirect changeQuickRedirect = MRNException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8047899)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8047899);
        }
    }
}
