/*
 * Unchecked exception that carries an InstallErrorCode and uses the code's toString as its
 * message, so the reason shows in logs and stack traces.
 */
package com.meituan.doraemon.sdk.install.exception;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InstallException extends RuntimeException {
    public static ChangeQuickRedirect changeQuickRedirect;
    public InstallErrorCode code;

    static {
        a.c(7405691726299652166L);
    }

    /**
     * code must be non-null because its toString runs first; if the call is dispatched to a
     * redirect, the field stays null.
     */
    public InstallException(InstallErrorCode code) {
        super(code.toString());
        Object[] params = {code};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 1508700)) {
            PatchProxy.accessDispatch(params, this, redirect, 1508700);
        } else {
            this.code = code;
        }
    }

    public InstallErrorCode getErrorCode() {
        return code;
    }
}
