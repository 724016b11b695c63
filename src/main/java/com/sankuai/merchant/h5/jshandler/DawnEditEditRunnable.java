/*
 * A Runnable that keeps a handler and a path string from construction and, when run, passes that
 * path to the handler's _lambda$onActivityResult$3$DawnEditImageJsHandler, unless a PatchProxy
 * redirect takes over the call first.
 */
package com.sankuai.merchant.h5.jshandler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DawnEditEditRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DawnEditImageJsHandler handler;
    private final String path;

    public DawnEditEditRunnable(DawnEditImageJsHandler handler, String path) {
        this.handler = handler;
        this.path = path;
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A true result hands the call to accessDispatch with an empty argument array, and the
        // return keeps the handler from also being called.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "57bfb8c09e71e789746a5a219d69d4f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "57bfb8c09e71e789746a5a219d69d4f8");
            return;
        }
        handler._lambda$onActivityResult$3$DawnEditImageJsHandler(path);
    }
}
