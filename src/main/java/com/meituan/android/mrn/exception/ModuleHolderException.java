/*
 * Unchecked exception that carries a message and a cause, passing both to RuntimeException; the
 * constructor then offers its arguments to PatchProxy, which may run a dispatched body after
 * construction.
 */
package com.meituan.android.mrn.exception;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ModuleHolderException extends RuntimeException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1709974858006910851L);
    }

    public ModuleHolderException(String msg, Throwable cause) {
        super(msg, cause);
        Object[] args = {msg, cause};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7595299)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7595299);
        }
    }
}
