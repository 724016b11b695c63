/*
 * A checked exception that can carry a message, a cause, or both. Each constructor but the
 * no-argument one hands its arguments to the superclass first and only then asks the patch proxy,
 * so the message and cause are already set when a patch runs and its dispatch just ends the
 * constructor early.
 */
package com.meituan.mmp.lib.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ApiException extends Exception {
    // Hot-patch hook: when a patch is loaded, calls are redirected to it.
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a(7151837292200179981L);
    }

    /**
     * The only constructor with no patch check; its message and cause stay null.
     */
    public ApiException() {
    }

    public ApiException(String str) {
        super(str);
        Object[] os = {str};
        ChangeQuickRedirect changeQuickRedirect = ApiException.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2490165)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2490165);
            return;
        }
    }

    public ApiException(String str, Throwable th) {
        // Message and cause both reach the superclass before any patch is consulted.
        super(str, th);
        Object[] os = {str, th};
        ChangeQuickRedirect changeQuickRedirect = ApiException.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15578901)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15578901);
            return;
        }
    }

    public ApiException(Throwable th) {
        super(th);
        Object[] os = {th};
        ChangeQuickRedirect changeQuickRedirect = ApiException.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13549686)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13549686);
            return;
        }
    }
}
